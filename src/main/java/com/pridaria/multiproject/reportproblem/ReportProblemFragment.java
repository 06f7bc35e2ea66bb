/*
 * Shows a screen for reporting a problem: it downloads a problem tree into ProblemsAdapter, lets
 * the user drill down or switch to a free-text message mode, and submits through ReportSubmitter.
 * The top-level code the adapter reports drives the form. "bikes" and "stations" show a validated
 * number field, other codes show just the send button, and null hides both. onValidated recomputes
 * the send button's highlight from field visibility and validity, and sendReport refuses to send
 * unless the button is highlighted. onCreateView creates requestToken before loadProblems
 * registers its call, and onDestroyView cancels everything registered under that token.
 */
package com.pridaria.multiproject.reportproblem;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.reportable_error.ProblemNode;
import com.pridaria.multiproject.presentation.views.CheckButton;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.CameraUtils;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.ProblemParser;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.ReportSubmitter;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.tools.location.LocationProvider;
import com.pridaria.multiproject.ui.BackPressHandler;
import com.pridaria.multiproject.dialog.ProblemReportedDialog;
import com.pridaria.multiproject.fragments.base.ActivityFragment;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportProblemFragment extends ActivityFragment implements View.OnClickListener, BackPressHandler, ProblemsAdapter.ProblemSelectionListener, InputEditTextView.OnValidationListener, ReportSubmitter.SubmitListener {

    private ProgressOverlayView progressView;
    private ListView errorsList;
    private ProblemsAdapter problemAdapter;
    private HighlightButton sendButton;
    private InputEditTextView numberEdit;
    private RetrofitCallRegistry.RequestTag requestToken;
    private ReportSubmitter reportSubmitter;
    private int savedButtonVisibility;
    private CheckButton sendMessageCheck;
    private InputEditTextView messageEdit;
    private TextView detailInfo;

    public ReportProblemFragment() {
        // Required empty public constructor
    }

    private boolean isSendEnabled() {
        // Reduces to this rule: every visible field must be valid, and with neither field visible
        // sending is allowed. For example, a visible valid message with a hidden number field
        // passes, and a visible invalid number field fails.
        return messageEdit.getVisibility() == View.VISIBLE && messageEdit.isValid() && numberEdit.getVisibility() != View.VISIBLE ||
                messageEdit.getVisibility() != View.VISIBLE && numberEdit.getVisibility() == View.VISIBLE && numberEdit.isValid() ||
                messageEdit.getVisibility() == View.VISIBLE && messageEdit.isValid() && numberEdit.getVisibility() == View.VISIBLE && numberEdit.isValid() ||
                messageEdit.getVisibility() != View.VISIBLE && numberEdit.getVisibility() != View.VISIBLE;
    }

    private void loadProblems() {
        User user = UserSession.getCurrentUser();
        if (user == null) {
            //no logged-in user
            return;
        }

        progressView.show();

        // The call is registered under requestToken so onDestroyView can cancel it.
        Call<ResponseBody> call = ApiClients.getApi().getErrorTree(Server.getApiKey(), user.getLoginkey());
        RetrofitCallRegistry.registerCall(requestToken, call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String content = response.body().string();
                    // Removes the first run from a '<' to the last '>' on the same line before the
                    // text is parsed.
                    content = content.replaceFirst("<.*>", "");
                    List<ProblemNode> problems = ProblemParser.parse(content, true);
                    // An empty parsed tree counts as a failure and shows the error toast instead
                    // of an empty list.
                    if (!problems.isEmpty()) {
                        showProblems(problems);
                    } else {
                        showErrorMessage();
                    }
                } catch (Exception ex) {
                    // An error status (no body) or a parse error is logged and shown as the error
                    // toast; the progress overlay is still hidden below.
                    Logger.error("ReportProblemFragment", ex);
                    showErrorMessage();
                } finally {
                    // Closes the body even when parsing throws.
                    CameraUtils.ResponseCloser.closeQuietly(response.body());
                }

                progressView.hide();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Calls cancelled through the registry fail silently, so leaving the screen shows
                // no error toast.
                if (!call.isCanceled())
                    showErrorMessage();


                progressView.hide();
            }
        });

    }


    private void bindViews(View parent) {
        progressView = parent.findViewById(R.id.fragment_report_problem_progress_view);
        errorsList = parent.findViewById(R.id.fragment_report_problem_errors_list);
        sendButton = parent.findViewById(R.id.fragment_report_problem_button);
        numberEdit = parent.findViewById(R.id.fragment_report_problem_number_edit);
        sendMessageCheck = parent.findViewById(R.id.fragment_report_problem_send_message);
        messageEdit = parent.findViewById(R.id.fragment_report_problem_message_edit);
        detailInfo = parent.findViewById(R.id.fragment_report_detail_info);
    }

    public static ReportProblemFragment newInstance() {
        return new ReportProblemFragment();
    }

    private void showErrorMessage() {
        ToastView.show(R.string.error_ocurred,
                0, 2500L);
    }

    private void showProblems(List<ProblemNode> problems) {
        problemAdapter.setRootNodes(problems);
    }

    private void setupProblemList() {
        // Starts with an empty list; showProblems fills it when the download succeeds.
        problemAdapter = new ProblemsAdapter(null, this);
        errorsList.setAdapter(problemAdapter);
    }

    private void sendReport() {
        // The highlight mirrors isSendEnabled through onValidated, so this check enforces the same
        // rule as the form.
        if (!sendButton.isHighlighted()) {
            //send button is not highlighted
            return;
        }

        Integer number = null;
        if (numberEdit.getVisibility() == View.VISIBLE) {
            try {
                // An unparsable number leaves number null rather than blocking the send.
                number = Integer.parseInt(numberEdit.getText().toString());
            } catch (Exception ex) {
                //nop
            }
        }

        String message = null;
        if (messageEdit.getVisibility() == View.VISIBLE) {
            message = messageEdit.getText().toString();
        }

        String selectedCode = problemAdapter.getSelectedCode();
        if (selectedCode == null && messageEdit.getVisibility() == View.VISIBLE) {
            //a message without a selected problem type is sent with the "message" code
            selectedCode = "message";
        }

        //capture location
        Location lastLocation = LocationProvider.getInstance().getLastLocation();
        String latitude = null;
        String longitude = null;
        if (lastLocation != null) {
            latitude = Double.toString(lastLocation.getLatitude());
            longitude = Double.toString(lastLocation.getLongitude());
        }

        progressView.show();

        //send to api
        reportSubmitter.submit(selectedCode, problemAdapter.buildProblemJson().toString(), number, message, latitude, longitude);
    }

    private void setupListeners() {
        sendButton.setOnClickListener(this);
        sendMessageCheck.setOnClickListener(this);
        // A message counts as valid only from 20 characters on.
        messageEdit.setValidation(this, text -> text.length() >= 20);
    }

    private void toggleMessageMode() {
        // The check is hidden first and shown again only when leaving message mode, so while the
        // message is open only the back press can toggle back.
        sendMessageCheck.setVisibility(View.GONE);
        // Both fields are cleared on every switch, so no text carries over between modes.
        messageEdit.reset();
        numberEdit.reset();
        if (messageEdit.getVisibility() == View.VISIBLE) {
            messageEdit.setVisibility(View.GONE);
            sendMessageCheck.setVisibility(View.VISIBLE);
            errorsList.setVisibility(View.VISIBLE);
            //restore button visibility
            sendButton.setVisibility(savedButtonVisibility);
            if (numberEdit.getVisibility() == View.GONE) {
                //restore default info description
                detailInfo.setText(R.string.report_problem_detail);
            }
        } else {
            detailInfo.setText(R.string.report_problem_detail_info);
            // The button's visibility is saved before it is forced visible, so leaving message
            // mode can restore whatever the problem selection had set.
            savedButtonVisibility = sendButton.getVisibility();
            messageEdit.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            errorsList.setVisibility(View.GONE);
        }

        // Recomputes the highlight, because field visibility has just changed.
        onValidated(messageEdit, messageEdit.isValid());
    }

    @Override
    public void onReportSent(int resultCode, int reportId) {
        // A result code is not examined here: any report that reaches this callback is shown as
        // success, and the overlay is hidden.
        ProblemReportedDialog.newInstance().showInActivity();
        progressView.hide();
    }

    @Override
    public void onValidated(InputEditTextView edit, boolean isValid) {
        sendButton.setHighlighted(isSendEnabled());
    }

    @Override
    public void onProblemTypeSelected(String problemCode) {
        //scroll list back to top
        errorsList.scrollTo(0, 0);

        // Any previously typed number is cleared whenever the top-level code changes.
        numberEdit.setText("");

        if (problemCode == null) {
            numberEdit.setVisibility(View.GONE);
            numberEdit.setHint("");
            sendButton.setVisibility(View.GONE);
            detailInfo.setText(R.string.report_problem_detail);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            detailInfo.setText(R.string.report_problem_detail_info);
        }

        //update hint etc
        if ("bikes".equals(problemCode)) {
            numberEdit.setVisibility(View.VISIBLE);
            numberEdit.setInfoText(R.string.bike_number_with_problem);
            numberEdit.setHint(R.string.bike_number_hint);
            numberEdit.setValidation(this, ClipboardHelper::isValidBikeNumber);
        } else if ("stations".equals(problemCode)) {
            numberEdit.setVisibility(View.VISIBLE);
            numberEdit.setInfoText(R.string.station_number_with_problem);
            numberEdit.setHint(R.string.station_number_hint);
            numberEdit.setValidation(this, ClipboardHelper::isValidStationNumber);
        } else if (problemCode != null) {
            numberEdit.setVisibility(View.GONE);
            numberEdit.setHint("");
        }

        // Recomputes the highlight for the new field state; the arguments are ignored by
        // onValidated.
        onValidated(null, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_report_problem_button:
                sendReport();
                break;

            case R.id.fragment_report_problem_send_message:
                toggleMessageMode();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate and bind views
        View view = inflater.inflate(R.layout.fragment_report_problem, container, false);
        bindViews(view);
        setupListeners();

        // Puts the form into its no-selection state (number field and send button hidden) before
        // any data arrives.
        onProblemTypeSelected(null);

        //data
        requestToken = new RetrofitCallRegistry.RequestTag();
        reportSubmitter = new ReportSubmitter(this);

        //setup error list
        setupProblemList();

        //download errors
        loadProblems();

        // Cleared again in onDestroyView so the activity does not keep routing back presses here.
        getActivityCallbacks().setBackPressHandler(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RetrofitCallRegistry.cancelAll(requestToken);
        getActivityCallbacks().setBackPressHandler(null);
        // Root nodes are destroyed after the pending call is cancelled.
        problemAdapter.destroyRootNodes();
    }

    @Override
    public void onReportError(int resultCode) {
        // Code 0 shows a server-specific message; every other code falls through to the generic
        // error.
        switch (resultCode) {
            case 0:
                ToastView.show(R.string.error_server_report_problem,
                        0, 2500L);
                break;
            case 1:
            default:
                ToastView.show(R.string.error_ocurred,
                        0, 2500L);
                break;
        }
        progressView.hide();
    }

    @Override
    public boolean handleBackPress() {
        // Back first leaves message mode, then moves up one tree level, and returns false only at
        // root level outside message mode, letting the activity handle it.
        if (messageEdit.getVisibility() == View.VISIBLE) {
            toggleMessageMode();
            return true;
        } else if (problemAdapter.hasCurrentNode()) {
            problemAdapter.navigateUp();
            return true;
        }
        return false;
    }
}
