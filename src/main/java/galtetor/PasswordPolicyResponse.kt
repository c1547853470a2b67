package galtetor

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Response of Security/GetPasswordPolicy: the password rules the bank applies.
 */
class PasswordPolicyResponse : ResponseBase()
