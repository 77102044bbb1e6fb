/*
 * Sends a file or an in-memory byte buffer to a URL as a hand-built multipart/form-data POST over
 * HttpURLConnection and returns the server's reply text. The File path and the byte-array path
 * mirror each other: a short method adds a "file" text field holding the name and delegates to its
 * WithParams variant. That variant checks the URL and the input, then writes the text fields, the
 * file part header, the raw bytes and a closing boundary, and reads the reply line by line. On a
 * failed check or a caught exception it returns a JSON object built by toJsonString instead, with
 * code "1" and a msg.
 */
package com.lorrera.sportsapp.network;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件上传实现类
 *
 */
public class HttpUploader {
    /**
     * Log tag for request and validation messages; the reply and status code are logged under
     * "upload" instead.
     */
    private String tag = "HttpFiles";

    /**
     * 上传文件到服务器
     *
     * @param url 需要上传到的地址
     * @param img 上传的文件
     * @return 服务器响应回来的信息
     */

    public String uploadFile(String url, File img) {
        // The map gets one text field named "file" whose value is the file name, e.g. "a.jpg"; the
        // file part itself is also sent under the field name "file".
        Map<String, String> param = new HashMap<String, String>();
        String fileName = img.getName();
        param.put("file", fileName);
        Log.i(tag, "url=" + url);
        Log.i(tag, "parm file=" + fileName);
        return uploadFileWithParams(url, img, param);
    }

    /*
     * convert a java map to a json string
     */
    private String toJsonString(Map<String, String> param) {
        // Returns null for a null or empty map and also when building the JSONObject throws; in
        // this class every caller passes a map that holds at least "code".
        if (param == null || param.isEmpty())
            return null;
        try {
            JSONObject json = new JSONObject(param);
            return json.toString();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * 上传文件到服务器
     *
     * @param url   需要上传到的地址
     * @param param 需要传递的参数
     * @param img   上传的文件
     * @return 服务器响应回来的信息
     */
    public String uploadFileWithParams(String url, File img,
                                       Map<String, String> param) {
        // The boundary must match the one announced in the Content-Type header: each part opens
        // with "--" + boundary + CRLF, and the body ends with CRLF + "--" + boundary + "--" +
        // CRLF.
        final String end = "\r\n";
        final String twoHyphens = "--";
        final String boundary = "wcl<=========>wcl";

        Map<String, String> map = new HashMap<String, String>();
        // Only the failure returns use this map, each adding a msg; a successful upload returns
        // the server's body instead.
        map.put("code", "1");

        // Rejects empty URLs and any the WEB_URL pattern does not match, before a connection is
        // opened.
        if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            Log.w(tag, "uploadFile wrong url=" + url);
            map.put("msg", "无效上传地址!");
            return toJsonString(map);
        }

        // The file must exist and be a regular file, so directories are turned away here and never
        // reach FileInputStream.
        if (img == null || !img.exists() || !img.isFile()) {
            Log.w(tag, "uploadFile wrong uploadFile=" + (img == null ? "null" : img.getAbsolutePath()));
            map.put("msg", "无效上传文件!");
            return toJsonString(map);
        }

        String fileName = img.getName();
        StringBuilder sb = new StringBuilder();

        // The text fields come out in HashMap iteration order; each is a boundary line, a
        // Content-Disposition header, a blank line and the value followed by CRLF.
        if (param != null) {
            /*
             * Upload Parameters
             */
            for (String key : param.keySet()) {
                /**
                 * appand key i.e. file.
                 */
                sb.append(twoHyphens + boundary + end);
                sb.append("Content-Disposition: form-data; name=\"" + key
                        + "\"" + end);
                sb.append(end);
                /**
                 * appand value i.e file name.
                 */
                sb.append(param.get(key) + end);
            }
        }
        /**
         * Upload File
         */
        sb.append(twoHyphens + boundary + end);
        // The file part header ends with one blank line and the file bytes are written straight
        // after it, so nothing else may be appended to sb before it is encoded.
        sb.append("Content-Disposition: form-data; name=\"file\"; "
                + "filename=\"" + fileName + "\"" + end);
        sb.append("Content-Type: image/*" + end);
        sb.append(end);

        HttpURLConnection conn = null;
        try {
            // Encoded once to UTF-8 so that its byte count, not its char count, goes into
            // Content-Length.
            byte[] sb_byte = sb.toString().getBytes("UTF-8");
            // Closing delimiter: the leading CRLF ends the file data and the trailing "--" marks
            // the last boundary.
            byte[] enter = (end + twoHyphens + boundary + twoHyphens + end).getBytes("UTF-8");
            URL url1 = new URL(url);
            conn = (HttpURLConnection) url1.openConnection();
            // Connect and read each time out after 3000 ms; a timeout throws an IOException and
            // ends in the IOException branch.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + boundary);
            // Header bytes plus file length plus delimiter bytes, e.g. a 200-byte header and a
            // 50000-byte file give 50200 plus the delimiter; the body written below has to match
            // this sum exactly.
            conn.setRequestProperty("Content-Length", String
                    .valueOf(sb_byte.length + img.length() + enter.length));

            conn.setDoOutput(true);
            OutputStream outStream = conn.getOutputStream();
            // The file is streamed in 1024-byte chunks, so it is never held in memory whole; the
            // finally closes the file stream even if a write throws.
            InputStream in = new FileInputStream(img);
            try {
                outStream.write(sb_byte);
                int bytes = 0;
                byte[] bufferOut = new byte[1024];
                while ((bytes = in.read(bufferOut)) != -1) {
                    outStream.write(bufferOut, 0, bytes);
                }
                outStream.write(enter);
                outStream.flush();
            } finally {
                in.close();
            }
            // Read only after the whole body is flushed; for an error status getInputStream throws
            // an IOException, which is handled by the catches below.
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);
            // sb is reused to hold the reply, and readLine drops the line breaks, so the lines are
            // joined with nothing between them.
            sb.setLength(0);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            String res = sb.toString();
            Log.i("upload", "line=" + res);
            // The status code is only logged; the value returned is the joined body.
            Log.i("upload", "code=" + conn.getResponseCode());
            outStream.close();

            conn.disconnect();

            return res;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            map.put("msg", "head信息编码异常UnsupportedEncodingException!");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            map.put("msg", "未找到上传文件!");
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            map.put("msg", "上传连接MalformedURLException!");
        } catch (IOException e) {
            e.printStackTrace();
            map.put("msg", "上传网络IOException异常!");
        } finally {
            // Runs on every way out of the try, including the return of a successful reply, so the
            // connection is released in every case.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after a caught exception; the map then holds code "1" and, for most
        // branches, a msg explaining the failure.
        return toJsonString(map);
    }

    /**
     * 上传缓存文件到服务器
     *
     * @param url 需要上传到的地址
     * @param name 上传的文件名
     * @param fileBuf 上传的文件
     * @return 服务器响应回来的信息
     */

    public String uploadBytes(String url, String name, byte[] fileBuf) {
        // Same as uploadFile but for a buffer: the given name is both the value of the "file" text
        // field and the filename of the file part.
        Map<String, String> param = new HashMap<String, String>();
        param.put("file", name);
        Log.i(tag, "url=" + url);
        Log.i(tag, "uploadBufFile file=" + name + " len=" + fileBuf.length);
        // fileBuf is dereferenced for the log line above, so a null buffer throws before the null
        // check in the delegate.
        return uploadBytesWithParams(url, name, fileBuf, param);
    }
    /**
     * 上传缓存文件到服务器
     *
     * @param url 需要上传到的地址
     * @param name 上传的文件名
     * @param fileBuf 上传的文件缓存
     * @param param 需要传递的参数
     * @return 服务器响应回来的信息
     */
    public String uploadBytesWithParams(String url, String name, byte[] fileBuf, Map<String, String> param) {
        final String end = "\r\n";
        final String twoHyphens = "--";
        final String boundary = "wcl<=========>wcl";

        Map<String, String> map = new HashMap<String, String>();
        map.put("code", "1");

        if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            Log.w(tag, "uploadBufFile wrong url=" + url);
            map.put("msg", "无效上传地址!");
            return toJsonString(map);
        }

        // A missing name or buffer returns the error JSON without any network call.
        if (name == null || fileBuf == null) {
            Log.w(tag, "uploadBufFile no  name");
            map.put("msg", "无效上传文件!");
            return toJsonString(map);
        }

        // Buffers shorter than 256 bytes are rejected too, e.g. a 100-byte buffer gets the same
        // invalid-file message as a null one.
        if (fileBuf == null || fileBuf.length < 256) {
            Log.w(tag, "uploadBufFile no fileBuf");
            map.put("msg", "无效上传文件!");
            return toJsonString(map);
        }

        String fileName = name;
        StringBuilder sb = new StringBuilder();

        if (param != null) {
            /*
             * Upload Parameters
             */
            for (String key : param.keySet()) {
                /**
                 * appand key i.e. file.
                 */
                sb.append(twoHyphens + boundary + end);
                sb.append("Content-Disposition: form-data; name=\"" + key
                        + "\"" + end);
                sb.append(end);
                /**
                 * appand value i.e file name.
                 */
                sb.append(param.get(key) + end);
            }
        }
        /**
         * Upload File
         */
        sb.append(twoHyphens + boundary + end);
        sb.append("Content-Disposition: form-data; name=\"file\"; "
                + "filename=\"" + fileName + "\"" + end);
        sb.append("Content-Type: image/*" + end);
        sb.append(end);

        HttpURLConnection conn = null;
        try {
            byte[] sb_byte = sb.toString().getBytes("UTF-8");
            byte[] enter = (end + twoHyphens + boundary + twoHyphens + end).getBytes("UTF-8");
            URL url1 = new URL(url);
            conn = (HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + boundary);
            // Uses the buffer length where the File path uses the file size; the buffer is then
            // written in a single call between the header bytes and the closing delimiter.
            conn.setRequestProperty("Content-Length", String
                    .valueOf(sb_byte.length + fileBuf.length + enter.length));

            conn.setDoOutput(true);
            OutputStream outStream = conn.getOutputStream();
            outStream.write(sb_byte);
            outStream.write(fileBuf);
            outStream.write(enter);
            outStream.flush();

            // Reading, logging and the error-JSON fallback work the same as in
            // uploadFileWithParams.
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);
            sb.setLength(0);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            String res = sb.toString();
            Log.i("upload", "line=" + res);
            Log.i("upload", "code=" + conn.getResponseCode());
            outStream.close();

            conn.disconnect();

            return res;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            map.put("msg", "head信息编码异常UnsupportedEncodingException!");
        } catch (ProtocolException e1) {
            e1.printStackTrace();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            map.put("msg", "上传连接MalformedURLException!");
        } catch (IOException e) {
            e.printStackTrace();
            map.put("msg", "上传网络IOException异常!");
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return toJsonString(map);
    }

}
