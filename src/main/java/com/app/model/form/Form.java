/*
 * Empty base class that the form types in this package extend.
 */
package com.app.model.form;

public class Form {
}
