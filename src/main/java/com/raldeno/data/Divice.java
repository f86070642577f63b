package com.raldeno.data;

/**
 * One app version entry; editionNo is compared with the installed version name.
 */
public class Divice {
	private String edition;
	private String editionNo;

	public String getEdition() {
		return edition;
	}

	public String getEditionNo() {
		return editionNo;
	}
}
