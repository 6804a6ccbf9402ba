/*
 * Tests the app's custom views one at a time. A VideoPlayActivity serves as their context and, in
 * the decoration test, as the parent frame. EmptyRecyclerView swaps visibility with its empty view
 * as rows come and go. ErrorMessageLayout takes attributes and falls back to resources, the Food
 * views take their font from an attribute, and the ratio layouts size themselves from a ratio and
 * the measure specs. SpacesItemDecoration sets the gaps around rows. Rows is a plain adapter whose
 * rows the tests add and clear by hand.
 */
package com.garlarel.recipetube;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlarel.recipetube.utils.Font;
import com.garlarel.recipetube.utils.FontHelper;
import com.garlarel.recipetube.views.EmptyRecyclerView;
import com.garlarel.recipetube.views.ErrorMessageLayout;
import com.garlarel.recipetube.views.FoodButton;
import com.garlarel.recipetube.views.FoodEditText;
import com.garlarel.recipetube.views.FoodTextView;
import com.garlarel.recipetube.views.ProportionalRelativeLayout;
import com.garlarel.recipetube.views.ScaleCardLayout;
import com.garlarel.recipetube.views.ScaleRelativeLayout;
import com.garlarel.recipetube.views.SpacesItemDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Built without any intent extra; the activity is used only as a context and as a parent
        // for views.
        activity = Robolectric.setupActivity(VideoPlayActivity.class);
    }

    /** An adapter of plain rows whose count the test changes. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> rows = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Fixed 100 by 20 pixel rows give known sizes: six rows take at most 120 pixels, so
            // all fit in the 400-pixel list and all get laid out.
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 20));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    @Test
    public void emptyRecyclerViewShowsItsEmptyViewExactlyWhileTheAdapterHasNoRows() {
        EmptyRecyclerView list = new EmptyRecyclerView(activity);
        View empty = new View(activity);
        Rows rows = new Rows();
        list.setAdapter(rows);
        // The adapter is already empty when the empty view is set, and the assertions expect
        // setEmptyView to apply that state at once.
        list.setEmptyView(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        rows.rows.add("a");
        // The notification lets the view see the new count. One row hides the empty view and shows
        // the list; zero rows reverses that.
        rows.notifyItemRangeInserted(0, 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        rows.rows.clear();
        rows.notifyItemRangeRemoved(0, 1);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void errorMessageLayoutFallsBackToItsResourcesAndItsSettersUpdateIt() {
        // Only headMessage is given as an attribute; the message, button text and image must come
        // from the view's resource defaults.
        ErrorMessageLayout error = new ErrorMessageLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.headMessage, "Server down").build());
        TextView head = error.findViewById(R.id.tvHeadMessage);
        TextView message = error.findViewById(R.id.txtMessage);
        Button button = error.findViewById(R.id.btnRetry);
        assertEquals("Server down", head.getText().toString());
        assertEquals(activity.getString(R.string.no_internet_found_check_your_connection_or_try_again_), message.getText().toString());
        assertEquals(activity.getString(R.string.retry), button.getText().toString());
        assertNotNull(((android.widget.ImageView) error.findViewById(R.id.ivError)).getDrawable());

        // Each setter overwrites what the attribute or default set: setHeadMessage takes a string
        // resource, while setMessage and setBtnText take plain strings.
        error.setHeadMessage(R.string.oh_no);
        error.setMessage("Try later");
        error.setBtnText("Again");
        assertEquals(activity.getString(R.string.oh_no), head.getText().toString());
        assertEquals("Try later", message.getText().toString());
        assertEquals("Again", button.getText().toString());
        boolean[] clicked = new boolean[1];
        error.setOnButtonClick(v -> clicked[0] = true);
        button.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void foodViewsTakeTheFontAttributeAndTheEditTextReportsATapOnItsPrefix() {
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.foodFont, "regular").addAttribute(R.attr.prefix, "+91").build();
        // assertSame passes only if each view was given the very object FontHelper returns for
        // Font.Regular, so the attribute value regular maps to it.
        android.graphics.Typeface regular = FontHelper.getInstance(activity).getTypeface(Font.Regular);
        assertSame(regular, new FoodTextView(activity, attrs).getTypeface());
        assertSame(regular, new FoodButton(activity, attrs).getTypeface());
        FoodEditText phone = new FoodEditText(activity, attrs);
        assertSame(regular, phone.getTypeface());
        // The prefix attribute must yield a left compound drawable, which is index 0 of
        // getCompoundDrawables.
        assertNotNull(phone.getCompoundDrawables()[0]);

        boolean[] tapped = new boolean[1];
        phone.setOnDrawableClickListner(editText -> tapped[0] = true);
        long now = SystemClock.uptimeMillis();
        // A down and an up at (2, 2), near the left edge, form the tap on the prefix drawable that
        // the listener must report.
        phone.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        phone.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 2, 2, 0));
        assertTrue(tapped[0]);
    }

    /**
     * Returns the measured width and height together, so one call gives both results of a spec
     * pair.
     */
    private static int[] measure(View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void ratioLayoutsMeasureToTheirRatios() {
        // The width is exactly 1600 in every case below; only the height spec changes.
        int width1600 = MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY);
        ProportionalRelativeLayout proportional = new ProportionalRelativeLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.proportion, "0.5").build());
        // Proportion 0.5 gives height = width * 0.5, so 1600 * 0.5 = 800, which fits in the 2000
        // allowed.
        int[] byWidth = measure(proportional, width1600, MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        assertEquals(1600, byWidth[0]);
        assertEquals(800, byWidth[1]);
        // Too little height for the width: the width follows the height instead.
        int[] byHeight = measure(proportional, width1600, MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        // With height fixed at 600, the width becomes 600 / 0.5 = 1200.
        assertEquals(1200, byHeight[0]);
        assertEquals(600, byHeight[1]);

        android.util.AttributeSet ratio = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectRatioWidth, "16").addAttribute(R.attr.aspectRatioHeight, "9").build();
        for (View scaled : new View[]{new ScaleCardLayout(activity, ratio), new ScaleRelativeLayout(activity, ratio)}) {
            // A 16:9 ratio at width 1600 gives 1600 * 9 / 16 = 900, within the 2000 limit.
            int[] fits = measure(scaled, width1600, MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST));
            assertEquals(1600, fits[0]);
            assertEquals(900, fits[1]);
            // Too little height: the height is kept and the width shrinks.
            int[] shrunk = measure(scaled, width1600, MeasureSpec.makeMeasureSpec(450, MeasureSpec.AT_MOST));
            // With a limit of 450 the height stays at 450 and the width becomes 450 * 16 / 9 =
            // 800.
            assertEquals(800, shrunk[0]);
            assertEquals(450, shrunk[1]);
            // In a scrolling list the height is unspecified: the width stays and the height follows.
            int[] scrolled = measure(scaled, width1600, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            assertEquals(1600, scrolled[0]);
            assertEquals(900, scrolled[1]);
        }
    }

    @Test
    public void spacesItemDecorationDoublesTheTopGapOfTheFirstRowOnly() {
        // The same checks run for a single-column list and for a three-column grid.
        for (RecyclerView.LayoutManager layout : new RecyclerView.LayoutManager[]{
                new LinearLayoutManager(activity), new GridLayoutManager(activity, 3)}) {
            RecyclerView list = new RecyclerView(activity);
            Rows rows = new Rows();
            for (int i = 0; i < 6; i++) {
                rows.rows.add("row");
            }
            list.setLayoutManager(layout);
            list.setAdapter(rows);
            list.addItemDecoration(new SpacesItemDecoration(5));
            ((FrameLayout) activity.findViewById(android.R.id.content)).addView(list, 300, 400);
            list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
            list.layout(0, 0, 300, 400);
            // The first row holds one item in the linear list and three in the grid. With a space
            // of 5, those items get a top gap of 10, every other item gets 0, and all of them get
            // a bottom gap of 5.
            int firstRow = layout instanceof GridLayoutManager ? 3 : 1;
            for (int i = 0; i < 6; i++) {
                // getChildAt(i) is item i here, since all six items fit and none is scrolled away.
                assertEquals(i < firstRow ? 10 : 0, layout.getTopDecorationHeight(list.getChildAt(i)));
                assertEquals(5, layout.getBottomDecorationHeight(list.getChildAt(i)));
            }
        }
    }
}
