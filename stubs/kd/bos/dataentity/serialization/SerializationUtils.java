// Stand-in for the host platform's JSON serializer, through Jackson.
package kd.bos.dataentity.serialization;

import com.fasterxml.jackson.databind.ObjectMapper;

public class SerializationUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJsonString(Object value) {
        return MAPPER.valueToTree(value).toString();
    }
}
