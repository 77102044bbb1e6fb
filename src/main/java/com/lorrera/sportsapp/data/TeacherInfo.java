package com.lorrera.sportsapp.data;

import java.io.Serializable;

/**
 * Teacher entry of a team lookup. Only deserialized; no member is read.
 */
public class TeacherInfo implements Serializable {
}
