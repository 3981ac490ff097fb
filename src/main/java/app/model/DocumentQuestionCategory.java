/*
 * Final subclass of BaseItem that declares no members of its own.
 */
package app.model;

public final class DocumentQuestionCategory extends BaseItem {
}
