package heb.apps.server.users;

/**
 * A user as the users' server sends it. The id is -1 while no user is connected.
 */
public class User {
	private int id;
	private String name;
	private String email;

	public User(int id, String name, String email) {
		this.id = id;
		this.name = name;
		this.email = email;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}
}
