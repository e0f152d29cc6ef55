/*
 * Converts text between JSON and a chosen file style, sends it as a download and reads uploads
 * back. Export runs convertObject and then write2Response, and import runs multiPart2String and
 * then loadObject, so both directions meet at JSON text. PAAS content passes through both
 * conversions unchanged.
 */
package com.privevik.adminbase.modules.sysmgr.utils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Resource trees as files: PaaS SQL and YAML, YAML to and from JSON text, downloads and uploads.
 */
public class FileConvertUtils {

    /**
     * Each style carries the file suffix that write2Response appends to the download name.
     */
    public enum ContentStyle {
        PAAS(".sql"),
        YAML(".yml");

        private final String suffix;

        ContentStyle(String suffix) {
            this.suffix = suffix;
        }

        public String getSuffix() {
            return suffix;
        }
    }

    /**
     * JSON text to the content style's text.
     */
    public static String convertObject(String json, ContentStyle contentStyle) {
        // Every style other than YAML, which here means only PAAS, returns the JSON as given.
        if (contentStyle != ContentStyle.YAML) {
            return json;
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // json must be a JSON object, because it is parsed into a map. LinkedHashMap keeps its key
        // order in the YAML, and BLOCK style writes nested maps as indented lines instead of
        // inline braces.
        return new Yaml(options).dump(JSON.parseObject(json, LinkedHashMap.class));
    }

    /**
     * The content style's text to JSON text.
     */
    public static String loadObject(String content, ContentStyle contentStyle) {
        if (contentStyle != ContentStyle.YAML) {
            return content;
        }
        // The loaded YAML may be a map, a list or a scalar, and each is written back as JSON text
        // of that shape.
        Object object = new Yaml().load(content);
        return JSON.toJSONString(object);
    }

    public static void write2Response(String content, String name, HttpServletResponse response,
                                      ContentStyle contentStyle) {
        try {
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            response.setContentType("application/octet-stream");
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            // The name is URL-encoded so that non-ASCII names survive in the header; URLEncoder
            // turns a space into '+', so the name "my tree" downloads as my+tree.yml.
            response.setHeader("Content-Disposition", "attachment; filename="
                    + URLEncoder.encode(name + contentStyle.getSuffix(), StandardCharsets.UTF_8.name()));
            response.setContentLength(bytes.length);
            response.getOutputStream().write(bytes);
            response.flushBuffer();
        } catch (IOException e) {
            // An IOException is wrapped in an unchecked exception, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    public static String multiPart2String(MultipartFile file) throws IOException {
        return new String(file.getBytes(), StandardCharsets.UTF_8);
    }
}
