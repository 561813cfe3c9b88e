// Part of the stand-in of the app's REST backend (see BackendServer): files, answered as bytes rather than JSON.
// The app's upload flow (ApiAuthService.createFileToUpload, then ApiUnAuthService.uploadFile): POST files
// {filename, menu} answers an upload URL and a download URL; the bytes PUT at the upload URL are then served at
// the download URL. The legacy POST /v1/file takes the bytes in base64 and answers the download URL. The PDF links the seeds give (invoices, receipts, quotations, my home's documents) answer a
// one-page PDF that names the document.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class FileLogic {

    static final String UPLOADS = "uploads/";
    static final String FILES = "files/";

    private FileLogic() {
    }

    static void install(BackendServer server) {
        // GeneralFileRequest {filename, menu} -> FileResponse {uploadUrl, downloadUrl}: a new place for the file.
        server.on("POST", "files", (s, r, p) -> place(s, r));

        // The legacy upload (ApiAuthService.uploadFile, suggestions): UploadFile {filename, base64} is kept at once
        // and answered with its download URL, as a list of one.
        server.on("POST", "v1/file", (s, r, p) -> {
            JsonObject q = r.json().getAsJsonObject();
            String name = BackendServer.newId() + "/" + URLEncoder.encode(q.get("filename").getAsString(), StandardCharsets.UTF_8);
            s.files.put(name, Base64.getMimeDecoder().decode(q.get("base64").getAsString()));
            JsonArray answer = new JsonArray();
            answer.add(s.baseUrl() + FILES + name);
            return answer;
        });
    }

    /** FileResponse {uploadUrl, downloadUrl}: a new place for the request's {filename} (also the marketplace's files). */
    static JsonObject place(BackendServer s, BackendServer.Request r) {
        JsonObject q = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
        String filename = q.has("filename") && !q.get("filename").isJsonNull() ? q.get("filename").getAsString() : "";
        String name = BackendServer.newId() + "/" + URLEncoder.encode(filename.isEmpty() ? "file" : filename, StandardCharsets.UTF_8);
        JsonObject answer = new JsonObject();
        answer.addProperty("uploadUrl", s.baseUrl() + UPLOADS + name);
        answer.addProperty("downloadUrl", s.baseUrl() + FILES + name);
        return answer;
    }

    /**
     * The bytes a request is answered with, or null when its path is no file's: a PUT under uploads/ keeps its
     * bytes (answered with none); a GET under files/ (or uploads/) answers the bytes kept there, and a GET of a
     * .pdf that holds no document answers a PDF naming it.
     */
    static byte[] answer(BackendServer server, String method, String path, byte[] body) {
        if (method.equals("PUT") && path.startsWith(UPLOADS)) {
            server.files.put(path.substring(UPLOADS.length()), body);
            return new byte[0];
        }
        if (!method.equals("GET")) return null;
        String name = path.startsWith(FILES) ? path.substring(FILES.length()) : path.startsWith(UPLOADS) ? path.substring(UPLOADS.length()) : null;
        if (name != null && server.files.containsKey(name)) return server.files.get(name);
        if (path.endsWith(".pdf") && server.get(path) == null) return pdf(path.substring(path.lastIndexOf('/') + 1));
        return null;
    }

    static String type(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        if (type == null && path.endsWith(".pdf")) type = "application/pdf";
        return type == null ? "application/octet-stream" : type;
    }

    /** A one-page PDF (US Letter) with the title in Helvetica at its top. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String content = "BT /F1 24 Tf 72 700 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
