/*
 * Builds a three-page rules screen: onCreate makes one MyFragment per page from a title string and
 * a layout, and passes the array to a FragmentPagerAdapter. The pager then asks that adapter for
 * each page and its title by position, so page order, page count and titles all come from the one
 * array.
 */
package pageview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garredor.halma.R;

/**
 * Rules screen: three MyFragment pages in a ViewPager, with their titles in its title strip.
 */
public class PageViewActivity extends FragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_view);
		
		// Array order is swipe order, so the first entry is the page shown when the screen opens.
		MyFragment[] pages = {
				MyFragment.newInstance(getString(R.string.page1_1), R.layout.myfragment),
				MyFragment.newInstance(getString(R.string.page2_1), R.layout.myfragment2),
				MyFragment.newInstance(getString(R.string.page3_1), R.layout.myfragment3)};
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new MyPageAdapter(getSupportFragmentManager(), pages));
	}
	
	private static class MyPageAdapter extends FragmentPagerAdapter
	{
		private final MyFragment[] pages;
		
		public MyPageAdapter(FragmentManager fm, MyFragment[] pages)
		{
			super(fm);
			this.pages = pages;
		}
		
		@Override
		public Fragment getItem(int position)
		{
			// The pager asks only for positions from 0 to getCount() - 1, so the index stays
			// inside the array.
			return pages[position];
		}
		
		@Override
		public int getCount()
		{
			return pages.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position)
		{
			return pages[position].getTitle();
		}
	}
}
