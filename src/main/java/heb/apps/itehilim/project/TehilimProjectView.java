/*
 * A compound view that shows one TehilimProject as text and a progress bar. The constructors
 * inflate the layout and look up the child views once. setTehilimProject stores a project and
 * calls updateViews, which fills every child from that project. updateViews reads the stored
 * project without a null check, so a project must be set first. Clicks on the options button are
 * handed to an optional listener together with this view, so one listener can serve many rows.
 */
package heb.apps.itehilim.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import heb.apps.itehilim.R;
import heb.apps.itehilim.parser.TehilimFilesManager;
import heb.apps.itehilim.project.server.TehilimProject;
import heb.apps.widget.ProgressBarView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TehilimProjectView extends RelativeLayout{
	
	private TextView tv_hakdashaText;
	private TextView tv_note;
	private TextView tv_projectStatus;
	private TextView tv_numReadBooks;
	private TextView tv_numReadChaps;
	private ProgressBarView pbv_chaps;
	private Button bt_options;
	
	/**
	 * Starts as null until setTehilimProject is called; updateViews dereferences it.
	 */
	private TehilimProject tehilimProject = null;
	
	/**
	 * Optional; when it is null, options clicks are ignored.
	 */
	private OnOptionsClickListener onOptionsClickListener = null;
	
	public TehilimProjectView(Context context) {
		super(context);
		init(context, null);
	}
	
	public TehilimProjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * The layout is inflated into this view itself, so the findViewById lookups that follow search
	 * its children. The casts assume the layout ids hold those widget types. The attrs argument is
	 * accepted but not read.
	 */
	protected void init(Context context, AttributeSet attrs){
		inflate(context, R.layout.tehilim_project_view, this);
		
		tv_hakdashaText = (TextView) findViewById(R.id.textView_hakdashaText);
		tv_note = (TextView) findViewById(R.id.textView_note);
		tv_projectStatus = (TextView) findViewById(R.id.textView_projectStatus);
		tv_numReadBooks = (TextView) findViewById(R.id.textView_numReadBooks);
		tv_numReadChaps = (TextView) findViewById(R.id.textView_numReadChaps);
		
		pbv_chaps = (ProgressBarView) findViewById(R.id.progressBarView_chaps);
		
		bt_options = (Button) findViewById(R.id.button_options);
		
		// The listener field is read at click time, not here, so a listener set after construction
		// still receives clicks.
		bt_options.setOnClickListener(new View.OnClickListener() {
			
		@Override
		public void onClick(View v) {
			if(onOptionsClickListener != null){
				onOptionsClickListener.onOptionsClicked(TehilimProjectView.this);
			}
		}
		});
		
	}
	
	/**
	 * Rebuilds every text from the current project, so call it again after the project object
	 * changes in place.
	 */
	public void updateViews(){
		tv_hakdashaText.setText(tehilimProject.getHakdasha());
		
		String note = tehilimProject.getNote();
		// Both a null and an empty note hide the field with GONE, which also removes its space
		// from the layout.
		if(note != null && !note.isEmpty()){
			setNoteVisibility(View.VISIBLE);
			tv_note.setText(note);
		}
		else{
			setNoteVisibility(View.GONE);
		}
			
		ProjectStatus projectStatus = tehilimProject.getProjectStatus();
		// The text is the status prefix, a colon and the status label.
		String projectStatusText = getContext().getString(R.string.project_status) + ": " + projectStatus.getString(getContext());
		// Only ended projects show a date, appended in brackets, for example " [05/03/2014]".
		// createFromTehilimProject yields ENDED only when the end date is non-null.
		if(projectStatus == ProjectStatus.ENDED){
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
			projectStatusText += " [" + sdf.format(tehilimProject.getDateEnd()) + "]";
		}
		tv_projectStatus.setText(projectStatusText);
		
		// Builds the sentence from start and end string resources with the book number between
		// them.
		String numBooksText = getContext().getString(R.string.start_readed_books_message) + " " + tehilimProject.getBookNum() + " " + getContext().getString(R.string.end_readed_books_message);
		tv_numReadBooks.setText(numBooksText);
		
		String numChapsText = getContext().getString(R.string.start_readed_chaps_message) + " " + tehilimProject.getReadedChaps() + " " + getContext().getString(R.string.end_readed_chaps_message);
		tv_numReadChaps.setText(numChapsText);
		
		// percentage of the 150 chapters read
		int progressValue = tehilimProject.getReadedChaps() * 100 / TehilimFilesManager.NUM_OF_CHAPS;
		pbv_chaps.setProgressValue(progressValue);
	}
	
	public TehilimProject getTehilimProject() {
		return tehilimProject;
	}

	/**
	 * Replaces the project and refreshes all child views at once, so passing null fails inside
	 * updateViews.
	 */
	public void setTehilimProject(TehilimProject tehilimProject) {
		this.tehilimProject = tehilimProject;
		updateViews();
	}
	
	/**
	 * These visibility setters and getters pass View.VISIBLE, INVISIBLE or GONE straight through
	 * to the child widget.
	 */
	public void setOptionsVisibility(int visibility){
		bt_options.setVisibility(visibility);
	}
	
	public int getOptionsVisibility(){
		return bt_options.getVisibility();
	}
	
	public void setProjectStatusVisibility(int visibility){
		tv_projectStatus.setVisibility(visibility);
	}
	
	public int getProjectStatusVisibility(){
		return tv_projectStatus.getVisibility();
	}
	
	public void setNoteVisibility(int visibility){
		tv_note.setVisibility(visibility);
	}
	
	public int getNoteVisibility(){
		return tv_note.getVisibility();
	}
	
	public void setOnOptionsClickListener(
			OnOptionsClickListener onOptionsClickListener) {
		this.onOptionsClickListener = onOptionsClickListener;
	}

	/**
	 * Callback for the options button; it receives the clicked view, and getTehilimProject on it
	 * gives the matching project.
	 */
	public interface OnOptionsClickListener{
		public void onOptionsClicked(TehilimProjectView tpv);
	}
}
