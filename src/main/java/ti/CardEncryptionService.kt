package ti

import cards.CardPinEncrypter

/**
 * CardEncryptionService
 **/
interface CardEncryptionService : CardPinEncrypter
