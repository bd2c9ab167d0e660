package com.fendaria.emailtotal.data.entity;

/**
 * Kind of offline action recorded as an EmailAction.
 */
public enum ActionEmailEnum {
    MOVE,
    /** A read and flagged state. */
    FLAG
}
