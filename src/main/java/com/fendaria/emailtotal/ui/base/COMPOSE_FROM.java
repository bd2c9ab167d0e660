/*
 * Identifies where composing began, each value carrying a fixed int code (0 or 1).
 */
package com.fendaria.emailtotal.ui.base;

public enum COMPOSE_FROM {
    MAIL_DETAIL(0), LIST_MAIL(1);

    private int type;

    private COMPOSE_FROM(int type){
        this.type = type;
    }

    public int getType(){
        return this.type;
    }
}
