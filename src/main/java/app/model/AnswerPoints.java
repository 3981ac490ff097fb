/*
 * Parses a comma-separated string of four answer scores into four float fields.
 */
package app.model;

import android.nfc.FormatException;

import app.util2.StringUtils;

/**
 * Clase para almacenar los puntos de una Answer.
 */
public final class AnswerPoints {

    public float point1;
    public float point2;
    public float point3;
    public float point4;

    /**
     * Constructor a partir de una cadena con el formato "1,2,3,-4".
     */
    public AnswerPoints(String points) throws FormatException {
        if (StringUtils.isEmpty(points)) {
            throw new FormatException("Answer is empty");
        }

        String[] pts = points.split(",");
        // split drops trailing empty pieces, so "1,2,3," gives three and throws; pieces past the
        // fourth are ignored by the switch, and a non-numeric piece throws NumberFormatException
        // from parseFloat.
        if (pts.length < 4) {
            throw new FormatException("Answer should be 4 points");
        }
        for (int i = 0; i < pts.length; i++) {
            switch (i) {
                case 0: point1 = Float.parseFloat(pts[0]); break;
                case 1: point2 = Float.parseFloat(pts[1]); break;
                case 2: point3 = Float.parseFloat(pts[2]); break;
                case 3: point4 = Float.parseFloat(pts[3]); break;
            }
        }
    }
}
