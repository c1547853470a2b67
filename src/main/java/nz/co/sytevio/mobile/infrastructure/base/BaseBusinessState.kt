/*
 * Marks business state that can be both cached and parcelled.
 */
package nz.co.sytevio.mobile.infrastructure.base

import android.os.Parcelable
import app.cache.CacheableModel

interface BaseBusinessState : CacheableModel, Parcelable
