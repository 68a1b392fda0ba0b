package it.the23.myremembers;

/**
 * Una riga della lista di Home: nome del record, url e immagine.
 */
public class Person {
	private String name;
	private String url;
	private int photoRes;

	public Person(String name, String url, int photoRes) {
		this.name = name;
		this.url = url;
		this.photoRes = photoRes;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getPhotoRes() {
		return photoRes;
	}
}
