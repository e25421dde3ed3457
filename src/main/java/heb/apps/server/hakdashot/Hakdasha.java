package heb.apps.server.hakdashot;

/**
 * A dedication the server lists: the text the learning is dedicated to, empty while the plan is
 * free.
 */
public class Hakdasha {

	private String text;
	private HakdashaPlan hakdashaPlan;

	public Hakdasha(String text, HakdashaPlan hakdashaPlan) {
		this.text = text;
		this.hakdashaPlan = hakdashaPlan;
	}

	public String getText() {
		return text;
	}

	public HakdashaPlan getHakdashaPlan() {
		return hakdashaPlan;
	}
}
