/*
 * Tests CommonalityParams, which builds the common request params, and JsonAPI's array mapping.
 * atom is Base64 text whose decoded form is expected to carry pf=android and a guid. The guid must
 * stay the same across instances and match the one stored under DEVICE_ID. initGeneralKey is
 * expected to give a 32-character lowercase hex key that ignores the URL's query string but
 * changes with the params.
 */
package com.obdavel.live.sdk.core.netwock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.obdavel.live.sdk.business.dto.play.UserInfoDto;
import com.obdavel.live.sdk.core.MZSDKInitManager;
import com.obdavel.live.sdk.core.utils.PreferencesUtils;
import com.obdavel.testsupport.SdkTestSupport;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The common params (atom, guid, key) and the JSON helpers. */
@RunWith(RobolectricTestRunner.class)
public class CommonalityParamsTest {

    /**
     * Decodes atom and takes the guid value up to the next ampersand or the end of the text.
     */
    private static String guidOf(String atom) throws Exception {
        String text = new String(Base64.decode(atom, Base64.DEFAULT), "UTF-8");
        assertTrue(text, text.contains("pf=android"));
        Matcher m = Pattern.compile("guid=([^&]+)").matcher(text);
        assertTrue(text, m.find());
        return m.group(1);
    }

    @Test
    public void atomCarriesTheGuidSavedOnceAndKeysFollowParams() throws Exception {
        MZSDKInitManager.getInstance().initApplication(SdkTestSupport.context());
        // The no-argument form returns a map, while the URL form writes atom into the caller's
        // params.
        String guid = guidOf(new CommonalityParams().initGeneralParams().get("atom"));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ticket_id", "t-1");
        new CommonalityParams().initGeneralParams("http://b.t.streaming.example/api/video/play", params);
        assertEquals(guid, guidOf((String) params.get("atom")));
        assertEquals(guid, PreferencesUtils.loadPrefString(SdkTestSupport.context(), CommonalityParams.DEVICE_ID));

        // atom is dropped first, so convertParams sees only ticket_id and the keys below depend on
        // that one entry.
        params.remove("atom");
        assertEquals("ticket_id=t-1", new CommonalityParams().convertParams(params));
        String key = CommonalityParams.initGeneralKey("http://b.t.streaming.example/api/video/play", params);
        assertTrue(key, key.matches("[0-9a-f]{32}"));
        assertEquals(key, CommonalityParams.initGeneralKey("http://b.t.streaming.example/api/video/play?x=1", params));
        params.put("ticket_id", "t-2");
        assertNotEquals(key, CommonalityParams.initGeneralKey("http://b.t.streaming.example/api/video/play", params));
    }

    @Test
    public void jsonApiMapsAnArrayToObjects() throws Exception {
        // Each array element becomes one UserInfoDto in order, with fields matched by their JSON
        // names.
        List<UserInfoDto> users = JsonAPI.jsonToList(UserInfoDto.class,
                new JSONArray("[{\"nickname\":\"a\",\"uid\":\"1\"},{\"nickname\":\"b\"}]"));
        assertEquals(2, users.size());
        assertEquals("1", users.get(0).getUid());
        assertEquals("b", users.get(1).getNickname());
    }
}
