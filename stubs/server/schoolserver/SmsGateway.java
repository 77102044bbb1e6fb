package schoolserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the SMS gateway the school's server sends login codes through: instead of a text
 * message to the phone, it prints the code and keeps it, so the start's script ($SMS) and the tests
 * can type what the user would read on the phone.
 */
public final class SmsGateway {

    private static final Map<String, String> lastByPhone = new HashMap<>();
    private static String last;

    private SmsGateway() {
    }

    static synchronized void send(String phone, String code) {
        lastByPhone.put(phone, code);
        last = code;
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code);
    }

    /** The code of the last message sent to any phone, or null. */
    public static synchronized String lastCode() {
        return last;
    }

    /** The code of the last message sent to phone, or null. */
    public static synchronized String lastCode(String phone) {
        return lastByPhone.get(phone);
    }
}
