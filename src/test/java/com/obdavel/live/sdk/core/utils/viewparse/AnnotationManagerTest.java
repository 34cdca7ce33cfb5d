/*
 * Verifies that AnnotationManager.parse, called from an activity's onCreate, drives the
 * IViewOperater template methods in a fixed order. It also checks that OnEventListener sends a
 * click to a private method chosen by name. TemplateActivity appends each template call to calls
 * so the test can compare the sequence. initView records whether the layout from getLayoutId is
 * already inflated. The click handler stores the view it receives, so the test can check identity.
 */
package com.obdavel.live.sdk.core.utils.viewparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** @Inject runs the view template on an activity; OnEventListener binds a handler by name. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationManagerTest {

    @Inject(types = {AnnotationManager.BUNDLE, AnnotationManager.VIEW})
    public static class TemplateActivity extends Activity implements IViewOperater {
        final List<String> calls = new ArrayList<String>();
        View clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AnnotationManager.parse(this);
        }

        public int getLayoutId() {
            calls.add("layout");
            return android.R.layout.simple_list_item_1;
        }

        public void initView() {
            // Finding text1 shows that parse set the content view from getLayoutId before calling
            // initView. Otherwise the entry reads "initView without layout".
            calls.add(findViewById(android.R.id.text1) != null ? "initView" : "initView without layout");
        }

        public void initData() {
            calls.add("initData");
        }

        public void setListener() {
            // The listener gets the activity and the name "onTap". onTap is private to this nested
            // class, so a separate class can only reach it through reflection on that name.
            OnEventListener listener = new OnEventListener(this);
            listener.click("onTap");
            // setListener runs inside onCreate through parse, so the listener is attached before
            // the test clicks.
            findViewById(android.R.id.text1).setOnClickListener(listener);
            calls.add("setListener");
        }

        public void loadData() {
            calls.add("loadData");
        }

        private void onTap(View view) {
            clicked = view;
        }
    }

    @Test
    public void viewTemplateRunsInOrderAndClickReachesTheNamedHandler() {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).create().get();
        // getLayoutId is logged first, then the four template steps in the order parse calls them.
        assertEquals(Arrays.asList("layout", "initView", "initData", "setListener", "loadData"), activity.calls);

        View text = activity.findViewById(android.R.id.text1);
        text.performClick();
        assertSame(text, activity.clicked);
    }
}
