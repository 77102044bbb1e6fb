/*
 * Drives the profile editor, the special-conditions picker, the avatar picker with its camera path
 * and the QR card against the test server as user 80001. Each test checks both what the screen
 * shows and what the server state holds afterwards. Most tests begin with openProfile, which fills
 * the edit and rows fields; later steps address rows by their position in that list. Server state
 * is read through onServer, which holds the state object's monitor while reading.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorrera.sportsapp.activity.login.register.FaceCaptureActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.MaladiesActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.PersonIconActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.PersonInfoEditActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.UserQrcodeActivity;
import com.lorrera.sportsapp.data.QrCodeInfo;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import schoolserver.State;

/**
 * The profile screen and what it opens: avatar, special conditions, the QR card.
 */
public class ProfileJobsTest extends UserCentreTestBase {

    /**
     * Set by openProfile and null in tests that never call it, such as the QR card test.
     */
    private PersonInfoEditActivity edit;
    private RecyclerView rows;

    /** The profile screen as the profile tab opens it, once the server's profile shows. */
    private void openProfile() throws Exception {
        loginAs(80001);
        edit = start(PersonInfoEditActivity.class);
        rows = edit.findViewById(R.id.cfgList);
        // Row 3 holds the gender, so waiting for the server's value there shows the profile has
        // loaded before any row is clicked.
        waitUntil(() -> "男".equals(info(3)));
    }

    private String info(int row) {
        return text(row(rows, row), R.id.info);
    }

    /**
     * Runs the read while holding the server state's monitor, so it cannot interleave with other
     * code synchronized on that object, and returns whatever the supplier gives.
     */
    private <T> T onServer(Supplier<T> read) {
        synchronized (server.state()) {
            return read.get();
        }
    }

    /**
     * Takes no lock itself, so the tests call it inside onServer.
     */
    private State.Profile profile() {
        return server.state().profile(80001);
    }

    private String avatar() {
        return onServer(() -> server.state().student(80001).image);
    }

    @Test
    public void eachProfileChangeIsSavedAndShownAgain() throws Exception {
        openProfile();
        row(rows, 1).performClick();
        input("张晓明");
        waitUntil(() -> "张晓明".equals(info(1)));
        row(rows, 3).performClick();
        click(dialog(), R.id.female);
        // The server keeps gender as a number: choosing female gives 1 here, while the
        // registration test stores 0 for male.
        waitUntil(() -> "女".equals(info(3)) && onServer(() -> server.state().student(80001).gender) == 1);

        row(rows, 4).performClick();
        click(dialog(), "2015年");
        click(dialog(), R.id.confirm);
        // The row shows the date as text starting with the picked year, and that text must match
        // the server's birthday string exactly.
        waitUntil(() -> info(4).startsWith("2015-") && info(4).equals(onServer(() -> profile().birthday)));

        row(rows, 5).performClick();
        // Submitting without a choice keeps the first option, so row 5 reads 身份证.
        click(dialog(), R.id.btnSubmit);
        assertEquals("身份证", info(5));
        row(rows, 6).performClick();
        // A ten-character number is refused with a toast. The 18-character one below, ending in X,
        // is accepted and reaches the server.
        input("1101012010");
        assertEquals("身份证号码无效", toast());
        row(rows, 6).performClick();
        input("11010120100101123X");
        waitUntil(() -> "11010120100101123X".equals(onServer(() -> profile().identityCard)));
        // The name edited at the start is still on the server after the later saves.
        assertEquals("张晓明", onServer(() -> server.state().student(80001).name));

        row(rows, 10).performClick();
        // Row 10 only starts the QR activity; the card's content is checked in the QR card test.
        assertEquals(UserQrcodeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void specialConditionsArePickedWithFreeTextAndSaved() throws Exception {
        openProfile();
        row(rows, 9).performClick();
        MaladiesActivity maladies = follow(MaladiesActivity.class);
        // The list loads asynchronously, and the last option appearing shows it is complete before
        // anything is clicked.
        waitUntil(() -> find(root(maladies), "其他") != null);
        click(maladies, "哮喘");
        click(maladies, "其他");
        ((EditText) maladies.findViewById(R.id.etMaladiesOhter)).setText("扁平足");
        click(maladies, R.id.submitMaladies);
        // The shown summary puts the free text first, then the picked names, separated by commas.
        waitUntil(() -> "扁平足,哮喘".equals(info(9)));
        // The server keeps the picks as a list of numbers and the free text separately, in other.
        assertEquals(List.of(1, 9), onServer(() -> profile().pathology));
        assertEquals("扁平足", onServer(() -> profile().other));
    }

    @Test
    public void aPresetAvatarIsUploadedAndSavedToTheProfile() throws Exception {
        openProfile();
        row(rows, 0).performClick();
        PersonIconActivity icons = follow(PersonIconActivity.class);
        click(icons, R.id.girl2);
        click(icons, R.id.confirm);
        waitUntil(icons::isFinishing);
        // A finished picker hands back result code 10001, with the uploaded image URL under the
        // image extra.
        assertEquals(10001, shadowOf(icons).getResultCode());
        String url = shadowOf(icons).getResultIntent().getStringExtra("image");
        assertEquals(url, avatar());
        // Uploaded files are keyed by the last path segment of their URL, and a JPEG starts with
        // the byte 0xFF.
        assertEquals((byte) 0xFF, server.state().files.get(url.substring(url.lastIndexOf('/') + 1))[0]); // a JPEG
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded and encoded as on a phone
    public void myOwnPhotoFromTheCameraBecomesTheAvatar() throws Exception {
        // The camera path needs camera and storage permissions and mounted external storage, so
        // these are set before the screen opens.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openProfile();
        row(rows, 0).performClick();
        // The picker is built with a controller rather than started, so the test can move it
        // through pause, stop, restart and resume around the camera screen.
        ActivityController<PersonIconActivity> icons = Robolectric.buildActivity(PersonIconActivity.class, started()).setup();
        click(icons.get(), R.id.tvExchangeImage);
        icons.pause().stop(); // beneath the camera's screen, as on a phone
        FaceCaptureActivity camera = follow(FaceCaptureActivity.class);
        click(camera, R.id.sureFace);
        waitUntil(camera::isFinishing);
        assertEquals(1001, shadowOf(camera).getResultCode());
        icons.restart();
        // Robolectric does not route the camera's result back by itself, so it is delivered to the
        // picker here with the camera's code and intent.
        shadowOf(icons.get()).receiveResult(new Intent(app(), FaceCaptureActivity.class), 1001, shadowOf(camera).getResultIntent());
        icons.resume();
        click(icons.get(), R.id.confirm);
        waitUntil(icons.get()::isFinishing);
        String url = shadowOf(icons.get()).getResultIntent().getStringExtra("image");
        assertEquals(url, avatar());
        BufferedImage photo = ImageIO.read(new File(FileUtils.getImagePath(camera, null)));
        BufferedImage saved = ImageIO.read(new ByteArrayInputStream(server.state().files.get(url.substring(url.lastIndexOf('/') + 1))));
        // This compares the width of the photo on disk with the width of the uploaded image, so a
        // resized upload would fail it.
        assertEquals(photo.getWidth(), saved.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCardCarriesWhatTheScanScreenReadsAndIsSaved() throws Exception {
        loginAs(80001);
        // The card opens without openProfile and shows the logged-in student's name and their
        // school and class line.
        UserQrcodeActivity card = start(UserQrcodeActivity.class);
        assertEquals("张小明", text(card, R.id.tvUserName));
        assertEquals("阳光实验小学 | 三年级1班", text(card, R.id.tvUserGrade));
        // The card's PNG is uploaded as qr-80001.png, and the test waits for it to exist before
        // decoding it.
        waitUntil(() -> onServer(() -> server.state().files.get("qr-80001.png")) != null);
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(server.state().files.get("qr-80001.png")));
        // The pixels come out as packed ARGB ints in row order, the form RGBLuminanceSource takes.
        // ZXing then binarizes them and decodes the code's text, a JSON body carrying the student
        // id.
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText();
        assertEquals("80001", JsonUtils.fromJson2(content, QrCodeInfo.class).getStudentId());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Saving relies on the write permission and the mounted storage set just above, and it
        // writes QrCode.jpg into the app's image-cache folder.
        click(card, R.id.tvSaveImage);
        assertEquals("已保存到本地", toast());
        assertTrue(new File(FileUtils.getExternalCacheDirPath(card, "image-cache"), "QrCode.jpg").length() > 0);
    }
}
