/*
 * Quiz entry holding question text, expected answer, and whether the chat match ignores letter
 * case; values are fixed at construction.
 */
package fr.pelrotec.chatgames;

public class Question {

    private final String question;
    private final String answer;
    private final boolean ignoreCase;

    public Question(String question, String answer, boolean ignoreCase) {
        this.question = question;
        this.answer = answer;
        this.ignoreCase = ignoreCase;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }
}
