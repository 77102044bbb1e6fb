package com.lorrera.sportsapp.data;

/**
 * Content of a scanned QR code (JSON): a teacher id, a student id or an encoded string, and its
 * use (1 or 2) for the encoded string.
 */
public class QrCodeInfo {

    private String teacherId;
    private String studentId;
    private String encodeStr;
    private int use;

    public String getTeacherId() {
        return teacherId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getEncodeStr() {
        return encodeStr;
    }

    public int getUse() {
        return use;
    }
}
