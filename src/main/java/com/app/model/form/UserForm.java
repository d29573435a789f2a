package com.app.model.form;

public class UserForm extends Form {

    public int userid;
}
