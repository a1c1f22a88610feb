/*
 * AppSession.getLabel finds a label by its key and returns its text.
 */
package com.mconsumer.app.models;

/**
 * One label of the selected language: the English key and its translated text.
 */
public class LanguageLabels {
	private String key;
	private String text;

	public String getKey() {
		return key;
	}

	public String getText() {
		return text;
	}
}
