/*
 * Exercises image loading into ImageView objects, raw and saved downloads, and their failure
 * results, each test running after setUp has started the SDK. Loads are asynchronous, so every
 * check that depends on one polls with await until a view shows a bitmap or a listener has
 * recorded an outcome. The shown helper turns a view into its bitmap, or into null while it holds
 * anything else, which is how a loaded image and a kept placeholder are told apart.
 */
package com.obdavel.core.base;

import static com.obdavel.testsupport.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.ImageGetDao;
import com.obdavel.core.base.datainterface.impl.ImageLoader;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.core.base.image.ImageDownloader;
import com.obdavel.core.config.Configuration;
import com.obdavel.live.sdk.core.netwock.ImageDownloadDao;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images into an ImageView, image download; and their failure rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageJobsTest {

    /**
     * File names under this base carry the size the tests expect: pic-40x30.jpg is asserted to
     * save as 40x30, while pic.png, with no size in its name, is asserted to be 64 wide.
     */
    private static final String IMG = "http://b.t.streaming.example/img/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        SdkTestSupport.startSdk();
    }

    /** The stand-in paints a picture in one colour taken from its name. */
    private static int colourOf(String name) {
        // The alpha byte is forced to 0xff so the colour is opaque, and the low 24 bits of the
        // name's hash become its red, green and blue; names are passed without their extension, as
        // in cover-32x16.
        return 0xff000000 | (name.hashCode() & 0xffffff);
    }

    private static Bitmap shown(ImageView view) {
        // Null both when the view holds no drawable and when it holds a non-bitmap one such as a
        // ColorDrawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void httpAndFileImagesLandInImageViews() throws Exception {
        // http, cut to the size options: 32x16 becomes 8x8
        final ImageView web = new ImageView(SdkTestSupport.context());
        ImageLoader.getBitmap(web, IMG + "cover-32x16.png", false, new int[]{8, 8});
        await("http image shown", () -> shown(web) != null);
        assertEquals(8, shown(web).getWidth());
        assertEquals(8, shown(web).getHeight());
        // Pixel (4, 4) sits in the middle of the 8x8 result.
        assertEquals(colourOf("cover-32x16"), shown(web).getPixel(4, 4));

        // file:, masked by a bitmap whose right half is transparent
        File png = tmp.newFile("red.png");
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A new ARGB_8888 bitmap starts fully transparent, so only columns 0 to 9 become opaque;
        // the loaded image is expected to be opaque red at x=5 and to have alpha 0 at x=15.
        Bitmap mask = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 20; y++)
                mask.setPixel(x, y, Color.BLACK);
        final ImageView local = new ImageView(SdkTestSupport.context());
        ImageLoader.getBitmap(local, "file:" + png.getPath(), mask);
        await("file image shown", () -> shown(local) != null);
        assertEquals(Color.RED, shown(local).getPixel(5, 10));
        assertEquals(0, Color.alpha(shown(local).getPixel(15, 10)));
    }

    @Test
    public void downloadGivesBytesAndSavedJpeg() throws Exception {
        byte[] bytes = ImageDownloader.getImage(IMG + "pic.png").getResult();
        Bitmap pic = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(64, pic.getWidth());
        assertEquals(colourOf("pic"), pic.getPixel(1, 1));

        // a base folder that does not exist yet, as on a fresh device
        String base = new File(tmp.getRoot(), "obdavel/downloadImg").getPath();
        // Set before getImageUri, so the saved file has to land under a folder that does not exist
        // yet.
        Configuration.getConfiguration().setPublicBasePath(base);
        String path = new ImageDownloader().getImageUri(IMG + "pic-40x30.jpg");
        assertTrue(path.startsWith(base) && path.endsWith(".jpg"));
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(path).toPath());
        // Java bytes are signed, so each is masked with 0xff before the two are joined; 0xff then
        // 0xd8 gives 0xffd8, the JPEG start-of-image marker.
        assertEquals(0xffd8, ((jpeg[0] & 0xff) << 8) | (jpeg[1] & 0xff));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());

        // ImageDownloadDao records url and cache key
        final ImageDownloadDao dao = new ImageDownloadDao(IMG + "pic.png");
        // A one-slot array lets the anonymous listener store the result type while the variable
        // itself stays final.
        final Object[] end = new Object[1];
        dao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType type) {
                end[0] = type;
            }
        });
        dao.asyncDoAPI();
        await("download done", () -> end[0] != null);
        assertEquals(IDao.ResultType.SUCCESS, end[0]);
        assertEquals(IMG + "pic.png", dao.getUrl());
        assertEquals(IMG + "pic.png", dao.getUri());
    }

    @Test
    public void missingFileUnknownSchemeAndFailedDownloadGiveNoImage() {
        assertNull(ImageDownloader.getImage("file:" + tmp.getRoot() + "/none.png"));
        assertNull(ImageDownloader.getImage("ftp://b.t.streaming.example/img/pic.png"));
        // A URL the server answers with 404 gives no saved path.
        assertNull(new ImageDownloader().getImageUri("http://b.t.streaming.example/nothing/here.png"));

        // the view keeps its loading picture, the listener hears the failure
        final ImageView view = new ImageView(SdkTestSupport.context());
        // Slot 0 holds the file request's failure and slot 1 the HTTP one; the wait below ends
        // only when both are filled.
        final Result[] fail = new Result[2];
        ImageGetDao missing = new ImageGetDao(view, "file:" + tmp.getRoot() + "/none.png", -1, true);
        missing.registerListener(new BaseLoadListener() {
            @Override
            public void onError(Result result) {
                fail[0] = result;
            }
        });
        missing.asyncDoAPI();
        // the stand-in answers 404
        ImageDownloadDao http = new ImageDownloadDao("http://b.t.streaming.example/nothing/here.png");
        http.registerListener(new BaseLoadListener() {
            @Override
            public void onError(Result result) {
                fail[1] = result;
            }
        });
        http.asyncDoAPI();
        await("both failures", () -> fail[0] != null && fail[1] != null);
        assertTrue(view.getDrawable() instanceof ColorDrawable);
        assertEquals(-900008, fail[0].getCode());
        assertEquals(-900008, fail[1].getCode());
        // A failed download leaves getUrl null, unlike the success case where it equals the
        // requested URL.
        assertNull(http.getUrl());
    }
}
