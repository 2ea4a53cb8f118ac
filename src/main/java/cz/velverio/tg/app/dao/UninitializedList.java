package cz.velverio.tg.app.dao;

import java.util.ArrayList;

/**
 * Empty list that a model holds for its children until they are loaded from the database and set.
 */
public class UninitializedList<T> extends ArrayList<T> {
}
