/*
 * Response payload whose questions field holds the returned QuestionSet list and stays null until
 * something assigns it.
 */
package app.questions;

import app.model.QuestionSet;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * Response with a list of questions.
 */
public class QuestionListResponse extends ServiceResponse {
    public ArrayList<QuestionSet> questions;
}
