/*
 * Converts Retrofit bodies with Gson, unwrapping each response from a single-key envelope and
 * wrapping annotated requests under their ApiName. Each response type gets a fresh
 * JsonResponseConverter. Request conversion uses one JsonRequestConverter cached in the companion
 * object. Building a factory with a different Gson instance replaces the cached converter, but
 * factories built earlier keep the converter they captured at construction.
 */
package app.network.errors

import api.model.ApiName
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class WrappedGsonConverterFactory(private val gson: Gson) : Converter.Factory() {
    private val converter: JsonRequestConverter

    init {
        // The request converter is stored in the companion object and reused by factory
        // instances created with the same Gson.
        converter = getOrCreateRequestConverter(gson)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Never returns null, so Retrofit never consults factories added after this one for
        // response bodies; the same holds for request bodies below.
        return JsonResponseConverter(gson, type)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        return converter
    }

    private class JsonResponseConverter(
        private val gson: Gson,
        private val type: Type
    ) :
        Converter<ResponseBody, Any> {
        private val charsetName: String = StandardCharsets.UTF_8.name()

        override fun convert(body: ResponseBody): Any {
            val mediaType = body.contentType()
            // A charset in Content-Type wins, else UTF-8 is used: "application/json;
            // charset=ISO-8859-1" decodes as Latin-1, while plain "application/json" decodes as
            // UTF-8.
            val charset =
                if (mediaType != null) mediaType.charset(Charset.forName(charsetName)) else Charset.forName(charsetName)
            val inputStream = body.byteStream()
            val inputStreamReader = InputStreamReader(inputStream, charset)
            var jsonReader: JsonReader? = null
            try {
                jsonReader = JsonReader(inputStreamReader)
                // The payload is wrapped in a single-key object; read the value under that key
                jsonReader.beginObject()
                // The key name is discarded, so any key works: for {"Result":{"a":1}} Gson reads
                // {"a":1}, and anything after that value is never read.
                jsonReader.nextName()
                return gson.fromJson(jsonReader, type)
            } catch (e: JsonIOException) {
                throw Throwable(e)
            } catch (e: JsonSyntaxException) {
                throw Throwable(e)
            } finally {
                try {
                    // Closing the JsonReader also closes the wrapped reader and the response
                    // stream.
                    jsonReader?.close()
                } catch (e: IOException) {
                    // failures while closing are ignored
                }
            }
        }
    }

    private class JsonRequestConverter(private val gson: Gson) :
        Converter<Any, RequestBody> {
        override fun convert(value: Any): RequestBody {
            try {
                val apiName = value.javaClass.getAnnotation(ApiName::class.java)

                // Annotated requests are sent wrapped under the annotation's name
                val mapParam = if (apiName != null
                ) hashMapOf(apiName.name to value)
                else value

                // For a class annotated with ApiName name "Login", a value serializes as
                // {"Login":{...}}; unannotated values serialize unchanged.
                val requestBodyJson = gson.toJson(mapParam)
                return requestBodyJson.toRequestBody("application/json".toMediaType())
            } catch (e: UnsupportedEncodingException) {
                throw AssertionError(e)
            }
        }
    }

    companion object {
        /**
         * Shared by all factory instances; they are read and written only inside the synchronized
         * getOrCreateRequestConverter.
         */
        private var requestConverter: JsonRequestConverter? = null
        private var requestConverterGson: Gson? = null

        @Synchronized
        private fun getOrCreateRequestConverter(gson: Gson): JsonRequestConverter {
            // Compares by identity, so an equal but distinct Gson instance still rebuilds the
            // converter.
            if (requestConverter == null || requestConverterGson !== gson) {
                requestConverter = JsonRequestConverter(gson)
                requestConverterGson = gson
            }
            return requestConverter as JsonRequestConverter
        }
    }
}
