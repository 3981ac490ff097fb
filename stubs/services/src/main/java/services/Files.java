package services;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A stand-in of the app's web services (not a defect): the files that the world's documents name,
 * under /files/. Text files ship beside world.json (resources/files); pictures are one solid
 * colour each, sounds a short tone and the course package a zip of one page, all made here; what
 * the app uploads is kept in memory under /files/uploads/.
 */
final class Files {
    record Content(String type, byte[] bytes) {
    }

    static Content file(String path, Map<String, byte[]> uploads) throws Exception {
        if (!path.startsWith("/files/")) return null;
        String name = path.substring("/files/".length());
        if (name.startsWith("uploads/")) {
            byte[] bytes = uploads.get(name.substring("uploads/".length()));
            return bytes == null ? null : new Content(typeOfName(name), bytes);
        }
        try (InputStream in = Files.class.getResourceAsStream("/files/" + name)) {
            if (in != null) return new Content(typeOfName(name), in.readAllBytes());
        }
        if (name.endsWith(".png")) return new Content("image/png", picture(name));
        if (name.endsWith(".wav")) return new Content("audio/wav", tone());
        if (name.endsWith(".zip")) return new Content("application/zip", zip());
        if (name.startsWith("link-")) return new Content("text/html", "<html><body><p>A shared link of ESG Local.</p></body></html>".getBytes(StandardCharsets.UTF_8));
        return null;
    }

    static String typeOfName(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return switch (extension) {
            case "html" -> "text/html; charset=UTF-8";
            case "txt" -> "text/plain; charset=UTF-8";
            case "pdf" -> "application/pdf";
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "wav" -> "audio/wav";
            case "mp4" -> "video/mp4";
            case "zip" -> "application/zip";
            default -> "application/octet-stream";
        };
    }

    /** The ContentType name that a file of this extension gets. */
    static String typeOf(String extension) {
        return switch (extension == null ? "" : extension.toLowerCase()) {
            case "pdf" -> "PDF";
            case "png", "jpg", "jpeg", "gif" -> "IMAGE";
            case "mp4", "mov", "3gp", "webm" -> "VIDEO";
            case "mp3", "wav", "m4a", "aac", "ogg" -> "AUDIO";
            case "zip" -> "ZIP";
            case "html" -> "HTML";
            case "" , "url" -> "URL";
            default -> "DOC";
        };
    }

    /** A 64 x 64 picture of one colour, chosen from the name, so that each picture tells itself apart. */
    static byte[] picture(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.75f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Two seconds of a 440 Hz tone: 8 kHz, 8-bit mono WAV. */
    static byte[] tone() {
        int samples = 16000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        int32(out, 36 + samples);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        int32(out, 16);
        out.write(1); out.write(0); out.write(1); out.write(0);
        int32(out, 8000);
        int32(out, 8000);
        out.write(1); out.write(0); out.write(8); out.write(0);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        int32(out, samples);
        for (int i = 0; i < samples; i++) out.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return out.toByteArray();
    }

    static void int32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) out.write((value >> (8 * i)) & 0xff);
    }

    static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<html><body><h1>Course package</h1><p>Lesson one: measure your footprint.</p></body></html>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Keeps the "document" part of a multipart upload; its name, or null when there is none. */
    static String upload(byte[] body, String contentType, Map<String, byte[]> uploads, long id) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String marker = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(marker))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"document\"")) continue;
            String headers = part.substring(0, headersEnd);
            int at = headers.indexOf("filename=\"");
            String file = at < 0 ? "file" : headers.substring(at + 10, headers.indexOf('"', at + 10));
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = id + "-" + file.replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return name;
        }
        return null;
    }

    /** Keeps a file that the app sends inline (Base64, or a data URI); its address. A web address is kept as it is. */
    static String store(String document, String extension, Map<String, byte[]> uploads, long id) {
        if (document == null) return "";
        if (document.startsWith("http")) return document;
        String data = document.contains("base64,") ? document.substring(document.indexOf("base64,") + 7) : document;
        String name = id + "." + (extension == null || extension.isEmpty() ? "bin" : extension);
        try {
            uploads.put(name, Base64.getMimeDecoder().decode(data));
        } catch (IllegalArgumentException e) {
            uploads.put(name, document.getBytes(StandardCharsets.UTF_8));
        }
        return "http://localhost:8089/files/uploads/" + name;
    }
}
