package app.ui;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Utilidad para leer archivos y convertirlos a Base64
 */
public final class FileBase64Reader {
    /**
     * Lee un archivo desde el path y devuelve el texto en Base64
     *
     * @param imagePath path de entrada del archivo
     * @return un String con el contenido del archivo codificado en Base64
     * @throws IOException si falla al abrir, leer o cerrar el archivo
     */
    public static String encodeFile(String imagePath) throws IOException {
        // Any IOException while opening or reading is passed on to the caller, so a missing or
        // unreadable file never yields an empty or partial string.
        final File file = new File(imagePath);
        final StringBuilder stringBuffer = new StringBuilder();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // 1536 is a multiple of 3, so each full chunk encodes with no padding; Base64.DEFAULT
            // still adds line breaks per chunk.
            byte[] chunk = new byte[1536];
            int read;
            while ((read = fileInputStream.read(chunk)) != -1) {
                stringBuffer.append(Base64.encodeToString(chunk, 0, read, Base64.DEFAULT));
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (fileInputStream != null) {
                // A failure while closing the stream also reaches the caller.
                fileInputStream.close();
            }
        }
        return stringBuffer.toString();
    }

    public static String read(String path) throws IOException {
        return encodeFile(path);
    }

    public static String readBase64(String path) throws IOException {
        return encodeFile(path);
    }
}
