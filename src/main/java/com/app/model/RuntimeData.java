package com.app.model;

public class RuntimeData {
}
