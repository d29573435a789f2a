/*
 * Empty subclass of Form with no fields or methods of its own.
 */
package com.app.model.form;

public class VideoForm extends Form {
}
