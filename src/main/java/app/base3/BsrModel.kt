package app.base3

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo
import api.model.ApiName

/**
 * BsrModel
 **/
@ApiName(name = "BSR")
class BsrModel : ClientInfo()
