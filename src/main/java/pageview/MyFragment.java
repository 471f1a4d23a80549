/*
 * Fragment whose title and layout resource id reach it through an arguments bundle built by
 * newInstance. onCreateView inflates that layout without attaching it to the container, and
 * getTitle reads the title back.
 */
package pageview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MyFragment extends Fragment
{	
	public static final String TITLE="TITLE";
	public static final String LAYOUT="LAYOUT";
	
	public static final MyFragment newInstance(String title, int layout)
	{
		MyFragment f=new MyFragment();
		// Capacity 2 matches the two keys stored.
		Bundle bundle=new Bundle(2);
		bundle.putString(TITLE, title);
		bundle.putInt(LAYOUT, layout);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle bundle)
	{
		int layout= getArguments().getInt(LAYOUT);
		return inflater.inflate(layout, container, false);
	}
	
	public String getTitle()
	{
		return getArguments().getString(TITLE);
	}
}
