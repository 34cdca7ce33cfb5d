/*
 * Uploads two PNG files written into a temporary folder through BitmapUploadDao and checks the
 * answer for each file, then checks that ImagePathDto turns a file into Base64 of its exact bytes.
 * setUp starts the SDK before each test. The DAO is given both paths and run with asyncDoAPIs, and
 * its listener records either the success type or the error code. The answer is expected to list
 * size and dimensions for each file in upload order.
 */
package com.obdavel.live.sdk.core.netwock;

import static com.obdavel.testsupport.SdkTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.dto.ImagePathDto;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Two image files uploaded through BitmapUploadDao; the stand-in reports what it got.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapUploadDaoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        SdkTestSupport.startSdk();
    }

    /**
     * Writes a w by h solid-colour PNG at full quality, so each file has known pixel dimensions
     * and a real length on disk.
     */
    private File png(String name, int w, int h) throws Exception {
        File file = tmp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void uploadOfTwoFilesIsReportedBack() throws Exception {
        File a = png("a.png", 30, 20);
        File b = png("b.png", 12, 40);
        final BitmapUploadDao<JSONObject> dao = new BitmapUploadDao<JSONObject>(
                Paths.getBASEPATH() + "/image/upload", JSONObject.class, BitmapUploadDao.ARRAY_DATA);
        dao.setImgPath(new String[]{a.getPath(), b.getPath()});
        // Holds either a ResultType or an Integer code, so one await covers both outcomes and the
        // equals below shows which one came.
        final Object[] end = new Object[1];
        dao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType type) {
                end[0] = type;
            }

            @Override
            public void onError(Result result) {
                end[0] = result.getCode();
            }
        });
        dao.asyncDoAPIs();
        await("upload answer", () -> end[0] != null);
        assertEquals(IDao.ResultType.SUCCESS, end[0]);
        assertEquals(Integer.valueOf(1), dao.getStatus());
        List<JSONObject> got = dao.getList();
        // One JSON object per file, in the order the paths were given: a at 30 by 20, then b at 12
        // by 40.
        assertEquals(2, got.size());
        assertEquals(a.length(), got.get(0).getLongValue("size"));
        assertEquals(30, got.get(0).getIntValue("width"));
        assertEquals(b.length(), got.get(1).getLongValue("size"));
        assertEquals(40, got.get(1).getIntValue("height"));

        ImagePathDto dto = new ImagePathDto();
        // With true, getPicturecode is expected to hold Base64 that decodes with DEFAULT back to
        // the file's exact bytes.
        dto.setPicturecode(a.getPath(), true);
        assertArrayEquals(Files.readAllBytes(a.toPath()), Base64.decode(dto.getPicturecode(), Base64.DEFAULT));
    }
}
