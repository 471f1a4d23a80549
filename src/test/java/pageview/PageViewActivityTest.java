/*
 * Checks the rules screen reached through the rules button: its pager holds three pages titled in
 * order, a title strip exists, and the first and third pages show their expected text.
 */
package pageview;

import static org.junit.Assert.*;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garredor.halma.AppTest;
import com.garredor.halma.R;

import org.junit.Test;

public class PageViewActivityTest extends AppTest {

    @Test
    public void rulesButtonShowsThreeTitledPages() {
        PageViewActivity rules = open(launch(), R.id.btnRules);

        ViewPager pager = rules.findViewById(R.id.viewpager);
        PagerAdapter pages = pager.getAdapter();
        assertEquals(3, pages.getCount());
        int[] titles = {R.string.page1_1, R.string.page2_1, R.string.page3_1};
        for (int i = 0; i < 3; i++) {
            assertEquals(rules.getString(titles[i]), pages.getPageTitle(i));
        }
        assertNotNull(rules.findViewById(R.id.pager_title_strip));
        assertEquals(rules.getString(R.string.page1_2), ((TextView) rules.findViewById(R.id.tv1_2)).getText().toString());

        // The pager builds only pages next to the current one, so the third page's view appears
        // only after moving to it.
        pager.setCurrentItem(2);
        assertEquals(rules.getString(R.string.page3_2), ((TextView) rules.findViewById(R.id.tv3_2)).getText().toString());
    }
}
