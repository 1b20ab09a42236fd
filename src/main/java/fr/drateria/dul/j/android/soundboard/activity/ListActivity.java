package fr.drateria.dul.j.android.soundboard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fr.drateria.dul.j.android.soundboard.R;

/**
 * ListActivity is a generic class designed for all the 'list' layout.
 * 
 */
public abstract class ListActivity extends SoundboardActivity implements AdapterView.OnItemClickListener {
	/**
	 * Set in onCreate; subclasses may only use it after calling super.onCreate.
	 */
	protected ListView listView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// The layout must contain R.id.listviewmusics, or the lookup below returns null and
		// setting the listener fails.
		this.setContentView(R.layout.list);

		/* list view */
		listView = (ListView) this.findViewById(R.id.listviewmusics);

		// get the listActivity as the listener for the onItemClick() method
		listView.setOnItemClickListener(this);
		
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public abstract void onItemClick(AdapterView<?> a, View v, int position, long id);
}
