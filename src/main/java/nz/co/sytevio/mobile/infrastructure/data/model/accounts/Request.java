/*
 * Base request body that Gson writes as a Specification naming the operation and its version, plus
 * an optional ExecutionContext of key and value parameters. Subclasses fix the name through the
 * constructor, and callers then pass parameters through setExecutionContext.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

public abstract class Request {
    @SerializedName("Specification")
    public final RequestSpecification specification;

    @SerializedName("ExecutionContext")
    public Parameter[] executionContext;

    public Request(String name, String version) {
        this.specification = new RequestSpecification(name, version);
    }

    /**
     * Replaces any earlier context rather than adding to it; calling it with no arguments stores
     * an empty array.
     */
    public void setExecutionContext(Parameter... context) {
        this.executionContext = context;
    }

    public static class RequestSpecification {
        /**
         * Final and set inline, so every request carries smartphone and it cannot be changed per
         * request.
         */
        @SerializedName("Zone")
        public final String zone = "smartphone";

        @SerializedName("Name")
        public String name;

        @SerializedName("Version")
        public String version;

        public RequestSpecification(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }

    /**
     * Holds only the key; StringParameter and IntParameter each add a Value of their own type
     * under the same JSON name.
     */
    public static class Parameter {
        @SerializedName("Key")
        public String key;
    }

    public static class StringParameter extends Parameter {
        @SerializedName("Value")
        public String value;

        public StringParameter(String key, String value) {
            this.value = value;
            this.key = key;
        }
    }

    public static class IntParameter extends Parameter {
        @SerializedName("Value")
        public int value;

        public IntParameter(String key, int value) {
            this.value = value;
            this.key = key;
        }
    }

}
