/*
 * Binds the rows of a vehicle report list. One adapter serves several kinds of report, chosen by
 * the Constants.TYPE given at construction. getCount picks which of five lists sets the row count.
 * getView inflates or reuses an item_report row, reads the record at that position from each list
 * into shared fields, and then fills the date, value and fuel-percent text according to the type.
 * Daily summary rows also show a marker image, and a tap on it goes to the listener registered
 * with setOnMarkerButtonClickListener, which receives the row position.
 */
package com.obsarix.vtsindia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.pojo.DeviceDailyFuelData;
import com.obsarix.vtsindia.pojo.DeviceFuelData;
import com.obsarix.vtsindia.pojo.DeviceHistoryData;
import com.obsarix.vtsindia.pojo.DriveSummary;
import com.obsarix.vtsindia.pojo.Temperature;
import com.obsarix.vtsindia.utils.Constants;
import com.obsarix.vtsindia.utils.IOUtils;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {

    private final ArrayList<DeviceHistoryData> vehicleArrayList;
    private final ArrayList<DeviceFuelData> deviceFuelData;
    private final ArrayList<DriveSummary> driveSummaries;
    private final ArrayList<DeviceDailyFuelData> deviceDailyFuelData;
    private final ArrayList<Temperature> temperatureArrayList;
    /**
     * These fields hold the record read by the last getView call. When a list is shorter than the
     * requested position, its field keeps the value read for an earlier row.
     */
    private DeviceHistoryData vehicle;
    private DeviceDailyFuelData dailyFuelData;
    private Temperature temperature;
    /**
     * Called from each marker tap. It stays null until setOnMarkerButtonClickListener runs, so it
     * must be registered before a daily summary row can be tapped.
     */
    private OnMarkerButtonClick markerButtonClick;
    private final LayoutInflater inflater;
    private DeviceFuelData fuelData;
    private DriveSummary summary;
    private final Constants.TYPE mReportType;
    private Context context;

    /**
     * Keeps the five lists by reference. All of them must be non-null whatever the report type,
     * because getView calls size() on each one for every row.
     */
    public ReportAdapter(Context context, ArrayList<DeviceHistoryData> vehicleArrayList,
                         ArrayList<DeviceFuelData> deviceFuelData,
                         ArrayList<DriveSummary> driveSummaries,
                         ArrayList<DeviceDailyFuelData> deviceDailyFuelData,
                         ArrayList<Temperature> temperatureArrayList,
                         Constants.TYPE mReportType) {
        this.vehicleArrayList = vehicleArrayList;
        this.deviceFuelData = deviceFuelData;
        this.context = context;
        this.mReportType = mReportType;
        this.driveSummaries = driveSummaries;
        this.deviceDailyFuelData = deviceDailyFuelData;
        this.temperatureArrayList = temperatureArrayList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Each type counts only its own list, so TEMPERATURE with 12 readings gives 12 rows. A
        // type that matches no branch yields 0 rows, so getView is never asked to draw it.
        if (mReportType == Constants.TYPE.DAILY_SUMMARY) {
            return driveSummaries.size();
        } else if (mReportType == Constants.TYPE.FUELLINE) {
            return deviceDailyFuelData.size();
        } else if (mReportType == Constants.TYPE.FUEL) {
            return deviceFuelData.size();
        } else if (mReportType == Constants.TYPE.WAITING || mReportType == Constants.TYPE.IDLE
                || mReportType == Constants.TYPE.IGNI || mReportType == Constants.TYPE.ODO) {
            return vehicleArrayList.size();
        } else if (mReportType == Constants.TYPE.TEMPERATURE) {
            return temperatureArrayList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No row object and no stable id are exposed, so callers identify a row only by its
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated only when the list has no view to recycle. The holder stored as
        // the view's tag saves repeated findViewById lookups on later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_report, parent, false);

            holder = new ViewHolder();

            holder.txtDate = convertView.findViewById(R.id.txtDate);
            holder.txtValue = convertView.findViewById(R.id.txtValue);
            holder.txtFuelPercent = convertView.findViewById(R.id.txtFuelPercent);
            holder.summaryMarker = convertView.findViewById(R.id.summaryMarker);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every list is read at this position whatever the report type, and the size checks stop a
        // shorter list from throwing. For example, position 5 with 3 fuel entries leaves fuelData
        // as it was.
        if (vehicleArrayList.size() > position) {
            vehicle = vehicleArrayList.get(position);
        }

        if (deviceFuelData.size() > 0 && deviceFuelData.size() > position) {
            fuelData = deviceFuelData.get(position);
        }

        if (driveSummaries.size() > position && driveSummaries.size() > 0) {
            summary = driveSummaries.get(position);
        }

        if (deviceDailyFuelData.size() > position && deviceDailyFuelData.size() > 0) {
            dailyFuelData = deviceDailyFuelData.get(position);
        }

        if (temperatureArrayList.size() > position) {
            temperature = temperatureArrayList.get(position);
        }

        // Every row first gets the history record's timestamp, where the report has one. The FUEL,
        // DAILY_SUMMARY, FUELLINE and TEMPERATURE branches then overwrite it with their own date.
        if (vehicle != null) {
            holder.txtDate.setText(vehicle.getTimeStamp1());
        }
        // A recycled row may still show the percent text or marker from a fuel or daily summary
        // row. Both are hidden here, and only the branches that need them make them visible again.
        holder.txtFuelPercent.setVisibility(View.GONE);
        holder.summaryMarker.setVisibility(View.GONE);

        if (mReportType == Constants.TYPE.ODO) {
            // The four history types read vehicle, which is set only when vehicleArrayList has an
            // entry at this position or had one on an earlier call.
            holder.txtValue.setText(vehicle.getTodaysODO() + "");
        } else if (mReportType == Constants.TYPE.IDLE) {
            // IOUtils.calculateTime receives the stored duration cast to long and returns the text
            // that is shown.
            holder.txtValue.setText(IOUtils.calculateTime((long) vehicle.getTodaysIdleTimeSeconds()));
        } else if (mReportType == Constants.TYPE.WAITING) {
            holder.txtValue.setText(IOUtils.calculateTime((long) vehicle.getTodaysWaitingIgnitionTime()));
        } else if (mReportType == Constants.TYPE.IGNI) {
            holder.txtValue.setText(IOUtils.calculateTime((long) vehicle.getTodaysIgnitionOnTimeSeconds()));
        } else if (mReportType == Constants.TYPE.FUEL) {
            if (deviceFuelData.size() > 0) {
                holder.txtFuelPercent.setVisibility(View.VISIBLE);
                holder.txtDate.setText(fuelData.getTimeStamp());
                // Shows litres and percent on two lines: 25.5 and 40 produce "25.5", a newline,
                // then " 40%".
                holder.txtFuelPercent.setText(fuelData.getFuelLtrs() + "\n " + fuelData.getFuel() + "%");
                holder.txtValue.setText(fuelData.getTodaysOdo() + " Km");
            }
        } else if (mReportType == Constants.TYPE.DAILY_SUMMARY) {
            if (driveSummaries.size() > 0) {
                holder.txtFuelPercent.setVisibility(View.VISIBLE);
                holder.summaryMarker.setVisibility(View.VISIBLE);
                // Comma-separated parts of the duration and of the driver name are each put on
                // their own line.
                String duration = summary.getDuration().replaceAll(",", "\n");
                String driverName = "";
                // A null driver name throws when replaceAll is called on it. The exception is
                // caught, driverName stays empty, and the driver suffix is left off the row.
                try {
                    driverName = summary.getDriverName().replaceAll(",", "\n");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                String trimmerdString = driverName.substring(0, Math.min(driverName.length(), 10));
                // Spaces become newlines, so a start or end time holding a date and a time splits
                // onto two lines.
                holder.txtDate.setText(summary.getStartTime().replaceAll(" ", "\n"));
                holder.txtFuelPercent.setText(summary.getEndTime().replaceAll(" ", "\n"));
                // The driver suffix appears only when the name is longer than 4 characters, and
                // then at most its first 10 characters are shown. For example, "AB,CD" becomes
                // "AB\nCD", which is 5 characters and is shown whole.
                if (driverName.length() > 4) {
                    holder.txtValue.setText(summary.getOdo() + " Km\nin " + duration + "\n(Driver: " + trimmerdString + ")");
                } else {
                    holder.txtValue.setText(summary.getOdo() + " Km\nin " + duration);
                }
            }
        } else if (mReportType == Constants.TYPE.FUELLINE) {
            if (deviceDailyFuelData.size() > 0) {
                float tankCapacity = dailyFuelData.getTankCapacity();
                double fuelPerc = dailyFuelData.getFuel();
                // getFuel is a percentage, so litres are capacity times percent divided by 100. A
                // 60-litre tank at 50 gives 3000, which is shown as 30.0 LTRS.
                double totalFuel = tankCapacity * fuelPerc;
                holder.txtFuelPercent.setVisibility(View.VISIBLE);
                holder.txtDate.setText(dailyFuelData.getTimeStamp1().replaceAll(" ", "\n"));
                holder.txtFuelPercent.setText(((float) totalFuel / 100) + " LTRS \n" + fuelPerc + " %");
                holder.txtValue.setText(dailyFuelData.getOdometer() + "");
            }
        } else if (mReportType == Constants.TYPE.TEMPERATURE) {
            // This branch has no emptiness check, but getCount returns the temperature list size
            // for this type, so a row exists only when temperature was read at this position.
            holder.txtDate.setText(temperature.getTimestamp());
            holder.txtValue.setText(temperature.getTemperature() + "");
        }


        // The listener is attached again on every bind, so a recycled row reports its current
        // position and not the one it was first built for.
        holder.summaryMarker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                markerButtonClick.onMarkerButtonClick(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView txtDate;
        TextView txtValue;
        TextView txtFuelPercent;
        ImageView summaryMarker;
    }

    public void setOnMarkerButtonClickListener(OnMarkerButtonClick markerButtonClick) {
        this.markerButtonClick = markerButtonClick;
    }

    /**
     * Implemented by the owning screen to respond to a marker tap on the daily summary row at the
     * given position.
     */
    public interface OnMarkerButtonClick {
        void onMarkerButtonClick(int position);
    }
}
