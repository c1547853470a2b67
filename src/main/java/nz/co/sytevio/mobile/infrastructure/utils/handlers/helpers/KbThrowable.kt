/*
 * Wraps a possibly null throwable as its cause and holds an optional error model beside it.
 */
package nz.co.sytevio.mobile.infrastructure.utils.handlers.helpers

import app.model2.ErrorDataModel

class KbThrowable(private val throwable: Throwable?, private val errorModel: ErrorDataModel?) : Throwable(throwable)
