package com.hpe.lft.commonUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

public class StringReplaceHelper {
    /**
     * Reads the template in the given charset and puts each value where its ${key} stands. A
     * missing template (a null stream) is an IOException.
     */
    public static String replaceVarsInTemplate(InputStream template, Map<String, String> data, Charset charset)
            throws IOException {
        if (template == null) {
            throw new IOException("The template was not found");
        }
        String content;
        try (InputStream in = template) {
            content = new String(in.readAllBytes(), charset);
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            content = content.replace("${" + entry.getKey() + "}", entry.getValue());
        }
        return content;
    }
}
