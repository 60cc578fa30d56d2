/*
 * Carries two flags, isLogout and isRegister, both false unless set when constructed.
 */
package com.britezo.zeniko.data

class LoginStatusChangeEvent(val isLogout: Boolean = false,val isRegister:Boolean = false){

}
