/*
 * Public fields for an error message aimed at one dialog.
 */
package melderia.apps.umframework;

public class ErrorMessage
{
    public Long dialogId;
    public String queueName;
    public int jobId;
    public int override;
}
