/*
 * Summary counts plus per-category entries; categories starts with no list and stays null until a
 * parser assigns one, so readers check it first.
 */
package stats;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * The user's completeness in the world (COMPLETENESS request): overall percent, answer counts and
 * the percent per category.
 */
public final class CompletenessState extends ServiceResponse {

    public int completeness;
    public int correctAnswers;
    public int errorAnswers;
    public int totalQuestions;
    public int answeredQuestions;
    public ArrayList<CompletenessItem> categories;
}
