/*
 * Fragment pager backed by two parallel lists, page classes and titles, which addPage extends
 * together so one index addresses both. Each page's fragment is made from its class name by
 * Fragment.instantiate without arguments, which needs a public no-argument constructor.
 */
package tiny.lib.misc.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Pager of fragments, one page per addPage, in the order added.
 */
public class ExPagerAdapter extends FragmentPagerAdapter {

	private final FragmentActivity activity;
	private final ArrayList<Class<? extends Fragment>> pages = new ArrayList<Class<? extends Fragment>>();
	private final ArrayList<String> titles = new ArrayList<String>();

	public ExPagerAdapter(FragmentActivity activity, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	public void addPage(Class<? extends Fragment> fragmentClass, String title) {
		pages.add(fragmentClass);
		titles.add(title);
		// Tells the attached pager the count has grown; pages are only ever appended.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for an item only when no fragment is stored for that position,
		// and each call here makes a fresh instance.
		return Fragment.instantiate(activity, pages.get(position).getName());
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
