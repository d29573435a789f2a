/*
 * Has no fields or methods and extends only Object.
 */
package com.app.model.protocol.bean;

public class InviteShare {
}
