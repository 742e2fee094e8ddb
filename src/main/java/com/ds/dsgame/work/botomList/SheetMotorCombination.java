/*
 * Shows a list of number/amount entries in a bottom sheet, lets the user edit or remove entries,
 * and hands the result back through a listener. The fragment reads "number_list" and "userPoint"
 * from its arguments and builds an inner adapter on that same list object, so edits and removals
 * in the rows change the list the fragment holds. On the add button, amounts are summed and
 * checked against the user's points; only if they fit is the listener called and the sheet
 * dismissed. The listener must be set before the add button is tapped.
 */
package com.ds.dsgame.work.botomList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.R;
import com.ds.dsgame.work.model.MotorNumberModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SheetMotorCombination extends BottomSheetDialogFragment {
    RecyclerView result_recycler;
    List<MotorNumberModel> list;
    Button btn_add;
    /**
     * Upper bound for the summed amounts; Bundle.getInt gives 0 when the key is absent, so then
     * any positive total is refused.
     */
    int userPoint;


    private SpMotorListner listener;

    public void setListener(SpMotorListner listener) {
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An on-show hook forces the sheet into the expanded state, so it opens at full height
        // rather than at its peek height.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                BottomSheetDialog d = (BottomSheetDialog) dialog1;

                // The Material bottom-sheet dialog hosts its content in a frame with this id;
                // BottomSheetBehavior.from needs that view to change its state.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The adapter is given this same list, not a copy, so the fragment's list and the
        // adapter's resultList stay in step.
        list = bundle.getParcelableArrayList("number_list");
        userPoint = bundle.getInt("userPoint");
        View v = inflater.inflate(R.layout.bottom_sheet_combinations, container, false);
        btn_add = v.findViewById(R.id.btn_add);
        result_recycler = v.findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        result_recycler.setAdapter(new TypeAdapter(list, getActivity()));
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToMainList();

            }
        });
        return v;
    }

    /**
     * Sums amounts as long so many int entries cannot overflow. Example: amounts "10", "20", "30"
     * give 60; with userPoint 50 a toast is shown and the sheet stays open; with userPoint 60 the
     * total is not greater, so the list is passed on.
     */
    private void addToMainList() {
        long listTotal = 0;
        // A fresh list holding the same model objects, so later changes to the adapter's list do
        // not alter what the listener received.
        List<MotorNumberModel> mainList = new ArrayList<>();

        TypeAdapter adapter = (TypeAdapter) result_recycler.getAdapter();

        for(int i=0;i<adapter.getResultList().size();i++){
            // Each amount string must parse as an int, or parseInt throws.
            listTotal  = listTotal + Integer.parseInt(adapter.getResultList().get(i).getAmount());
            mainList.add(adapter.resultList.get(i));
        }
        if(listTotal > userPoint){
            Toast.makeText(getActivity(),"User point is less to make a bid on selected numbers",Toast.LENGTH_SHORT).show();
        }
        else {
            listener.onSelectList(mainList);
            // Dismissed only after the listener has the list, and only on the accepted branch.
            dismiss();
        }

    }
    public interface SpMotorListner {
        void onSelectList(List<MotorNumberModel> mainList);

    }
    /**
     * Binds each model's number and amount to a row; the holder's click handlers edit or remove
     * entries in place on the shared list.
     */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MotorNumberModel> resultList;
        private Context context;
        private static final int TYPE_ITEM = 1;

        public TypeAdapter(List<MotorNumberModel> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == TYPE_ITEM)
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.motor_number_row_items, parent, false);
                return new GenericViewHolder(view);
            }
            // getItemViewType always returns TYPE_ITEM, so this branch is not reached.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GenericViewHolder) {
                final GenericViewHolder vh = (GenericViewHolder) holder;
                final MotorNumberModel result = resultList.get(position);
                vh.number.setText(result.getNumber());
                vh.amount.setText(result.getAmount());
            }
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        public Integer getListSize() {
            return resultList.size();
        }

        public List<MotorNumberModel> getResultList() {
            return resultList;
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_ITEM;
        }

        protected class GenericViewHolder extends RecyclerView.ViewHolder {
            TextView number, amount;
            ImageView btn_remove;

            public GenericViewHolder(View itemView) {
                super(itemView);
                number = itemView.findViewById(R.id.number);
                amount = itemView.findViewById(R.id.amount);
                btn_remove = itemView.findViewById(R.id.btn_remove);
                amount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION guards clicks arriving while the row is being removed or not
                        // yet laid out.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // Indexes the fragment's list, which is the same object as resultList,
                            // so the model edited is the one shown in this row.
                            openDialog(list.get(getAdapterPosition()),getAdapterPosition());
                        }
                    }
                });
                btn_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // Removal changes the shared list at once, so a later add sums only
                            // the remaining entries.
                            resultList.remove(getAdapterPosition());
                            notifyItemRemoved(getAdapterPosition());
                        }
                    }
                });
            }

            /**
             * The position is captured when the dialog opens and reused on Ok to refresh that row.
             */
            private void openDialog(MotorNumberModel model,int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Enter Amount");
                LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                View alertLayout = inflater.inflate( R.layout.edit_text, null );
                final EditText input = alertLayout.findViewById( R.id.ed_amount_dialog );
                builder.setView( alertLayout );
                builder.setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty text is checked first so parseInt is not called on it; "0" and
                        // negative values fail the > 0 test. AlertDialog buttons close the dialog
                        // after the click, so on rejection only the toast appears and the model
                        // keeps its old amount.
                        if(!input.getText().toString().isEmpty() && Integer.parseInt(input.getText().toString()) > 0 ) {
                            // Stores the amount as the entered string, which is what the add step
                            // later parses.
                            model.setAmount(input.getText().toString());
                            amount.setText(input.getText().toString());
                            // Setting the text directly and then notifying both refresh the row;
                            // the bind reads the updated model, so the two agree.
                            notifyItemChanged(position);
                            dialog.cancel();
                        }
                        else {
                            Toast.makeText(context,"Amount Should not be empty or 0",Toast.LENGTH_SHORT).show();

                        }
                    }
                } );
                builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                } );
                // No reference to the dialog is kept; the buttons close it.
                builder.show();
            }
        }

    }
}
