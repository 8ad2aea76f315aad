/*
 * Models one video-recording-plan record: a top-level holder with Request_Type, Operation and
 * Result ints, plus a ValueBean payload for one channel. The payload nests a PlanBean with packet
 * settings, pre_record and a list of WeekSectBean entries, each holding ScheduleBean time windows
 * with four enable ints, and a list of SwtichBean stream/record_state pairs. Every nested bean
 * implements Parcelable, so a whole ValueBean tree can be passed between Android components. Each
 * writeToParcel writes its fields in exactly the order its protected Parcel constructor reads them
 * back. Nested objects and lists are written and rebuilt recursively through each child's CREATOR.
 */
package com.renlavel.main.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The outer holder is not Parcelable: parcelling getValue() carries only the channel payload, and
 * Request_Type, Operation and Result stay behind. Every field starts at 0 or null until its setter
 * runs.
 */
public class Hzts323VideoPlanInfo {

    private int Request_Type;
    private int Operation;
    private ValueBean Value;
    private int Result;

    public int getRequest_Type() {
        return Request_Type;
    }

    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }

    public int getOperation() {
        return Operation;
    }

    public void setOperation(int Operation) {
        this.Operation = Operation;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    /**
     * Payload for one channel: one recording plan and a list of per-stream switch states. The
     * fields may be null, and the Parcel code handles that without extra checks.
     */
    public static class ValueBean implements Parcelable {

        private int channel;
        private PlanBean plan;
        private List<SwtichBean> swtich;

        public int getChannel() { return channel; }

        public void setChannel(int channel) { this.channel = channel; }

        public PlanBean getPlan() {
            return plan;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        public List<SwtichBean> getSwtich() {
            return swtich;
        }

        public void setSwtich(List<SwtichBean> swtich) {
            this.swtich = swtich;
        }

        public ValueBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor. Every bean in this file returns
            // the same value for the same reason.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is channel, then plan, then swtich, and the Parcel constructor must
            // read in the same order. A null plan is written as a null marker and read back as
            // null. A null swtich list is written as length -1, which createTypedArrayList turns
            // back into null, so null survives the round trip.
            dest.writeInt(this.channel);
            dest.writeParcelable(this.plan, flags);
            dest.writeTypedList(this.swtich);
        }

        protected ValueBean(Parcel in) {
            this.channel = in.readInt();
            // PlanBean's class loader resolves the class name that writeParcelable stored. Without
            // it, the lookup could fall back to a loader that cannot see app classes.
            this.plan = in.readParcelable(PlanBean.class.getClassLoader());
            // Always rebuilds the list as a new ArrayList of SwtichBean, whatever List type was
            // set before writing.
            this.swtich = in.createTypedArrayList(SwtichBean.CREATOR);
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild a ValueBean from a Parcel,
         * so the field must stay public, static and named CREATOR.
         */
        public static final Creator<ValueBean> CREATOR = new Creator<ValueBean>() {
            @Override
            public ValueBean createFromParcel(Parcel source) {
                return new ValueBean(source);
            }

            @Override
            public ValueBean[] newArray(int size) {
                return new ValueBean[size];
            }
        };

        /**
         * Recording plan for a channel: four packet and pre-record ints plus a list of weekly
         * sections. The setters store values unchecked, so nothing here enforces ranges.
         */
        public static class PlanBean implements Parcelable {

            private int packet_type;
            private int packet_time;
            private int packet_length;
            private int pre_record;
            private List<WeekSectBean> week_sect;

            public int getPacket_type() {
                return packet_type;
            }

            public void setPacket_type(int packet_type) {
                this.packet_type = packet_type;
            }

            public int getPacket_time() {
                return packet_time;
            }

            public void setPacket_time(int packet_time) {
                this.packet_time = packet_time;
            }

            public int getPacket_length() {
                return packet_length;
            }

            public void setPacket_length(int packet_length) {
                this.packet_length = packet_length;
            }

            public int getPre_record() {
                return pre_record;
            }

            public void setPre_record(int pre_record) {
                this.pre_record = pre_record;
            }

            public List<WeekSectBean> getWeek_sect() {
                return week_sect;
            }

            public void setWeek_sect(List<WeekSectBean> week_sect) {
                this.week_sect = week_sect;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Four ints followed by the week_sect list. The Parcel constructor below reads the
                // same five values in the same order, so adding a field means adding it at the
                // same position on both sides.
                dest.writeInt(this.packet_type);
                dest.writeInt(this.packet_time);
                dest.writeInt(this.packet_length);
                dest.writeInt(this.pre_record);
                dest.writeTypedList(this.week_sect);
            }

            public PlanBean() {
            }

            protected PlanBean(Parcel in) {
                this.packet_type = in.readInt();
                this.packet_time = in.readInt();
                this.packet_length = in.readInt();
                this.pre_record = in.readInt();
                // A null week_sect round-trips as null. A non-null one comes back as an ArrayList
                // built through WeekSectBean.CREATOR, which in turn rebuilds each entry's schedule
                // list.
                this.week_sect = in.createTypedArrayList(WeekSectBean.CREATOR);
            }

            public static final Parcelable.Creator<PlanBean> CREATOR = new Parcelable.Creator<PlanBean>() {
                @Override
                public PlanBean createFromParcel(Parcel source) {
                    return new PlanBean(source);
                }

                @Override
                public PlanBean[] newArray(int size) {
                    return new PlanBean[size];
                }
            };

            /**
             * One entry per week value, holding that entry's list of schedule windows. Nothing
             * checks for duplicate week values in the parent list.
             */
            public static class WeekSectBean implements Parcelable {

                private int week;
                private List<ScheduleBean> schedule;

                public int getWeek() {
                    return week;
                }

                public void setWeek(int week) {
                    this.week = week;
                }

                public List<ScheduleBean> getSchedule() {
                    return schedule;
                }

                public void setSchedule(List<ScheduleBean> schedule) {
                    this.schedule = schedule;
                }

                public WeekSectBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // week is written before schedule, matching the read order in the constructor
                    // below.
                    dest.writeInt(this.week);
                    dest.writeTypedList(this.schedule);
                }

                protected WeekSectBean(Parcel in) {
                    this.week = in.readInt();
                    // Each ScheduleBean in the list is rebuilt through its own CREATOR. An empty
                    // list comes back empty, and a null list comes back null.
                    this.schedule = in.createTypedArrayList(ScheduleBean.CREATOR);
                }

                public static final Parcelable.Creator<WeekSectBean> CREATOR = new Parcelable.Creator<WeekSectBean>() {
                    @Override
                    public WeekSectBean createFromParcel(Parcel source) {
                        return new WeekSectBean(source);
                    }

                    @Override
                    public WeekSectBean[] newArray(int size) {
                        return new WeekSectBean[size];
                    }
                };

                /**
                 * One time window with start_time and end_time and four enable ints. All six
                 * values are plain ints stored as given, with no conversion between setters,
                 * getters and the Parcel form.
                 */
                public static class ScheduleBean implements Parcelable {

                    private int ena_general;
                    private int ena_motion;
                    private int ena_inputalarm;
                    private int ena_analyalarm;
                    private int start_time;
                    private int end_time;

                    public int getEna_general() {
                        return ena_general;
                    }

                    public void setEna_general(int ena_general) {
                        this.ena_general = ena_general;
                    }

                    public int getEna_motion() {
                        return ena_motion;
                    }

                    public void setEna_motion(int ena_motion) {
                        this.ena_motion = ena_motion;
                    }

                    public int getEna_inputalarm() {
                        return ena_inputalarm;
                    }

                    public void setEna_inputalarm(int ena_inputalarm) {
                        this.ena_inputalarm = ena_inputalarm;
                    }

                    public int getEna_analyalarm() {
                        return ena_analyalarm;
                    }

                    public void setEna_analyalarm(int ena_analyalarm) {
                        this.ena_analyalarm = ena_analyalarm;
                    }

                    public int getStart_time() {
                        return start_time;
                    }

                    public void setStart_time(int start_time) {
                        this.start_time = start_time;
                    }

                    public int getEnd_time() {
                        return end_time;
                    }

                    public void setEnd_time(int end_time) {
                        this.end_time = end_time;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Writes exactly six ints in field-declaration order. The constructor
                        // below reads them in the same order; swapping any two here would silently
                        // swap their values on the receiving side.
                        dest.writeInt(this.ena_general);
                        dest.writeInt(this.ena_motion);
                        dest.writeInt(this.ena_inputalarm);
                        dest.writeInt(this.ena_analyalarm);
                        dest.writeInt(this.start_time);
                        dest.writeInt(this.end_time);
                    }

                    public ScheduleBean() {
                    }

                    protected ScheduleBean(Parcel in) {
                        this.ena_general = in.readInt();
                        this.ena_motion = in.readInt();
                        this.ena_inputalarm = in.readInt();
                        this.ena_analyalarm = in.readInt();
                        this.start_time = in.readInt();
                        this.end_time = in.readInt();
                    }

                    public static final Parcelable.Creator<ScheduleBean> CREATOR = new Parcelable.Creator<ScheduleBean>() {
                        @Override
                        public ScheduleBean createFromParcel(Parcel source) {
                            return new ScheduleBean(source);
                        }

                        @Override
                        public ScheduleBean[] newArray(int size) {
                            return new ScheduleBean[size];
                        }
                    };
                }
            }
        }

        /**
         * Pairs a stream value with its record_state. Both values travel as two ints through the
         * Parcel.
         */
        public static class SwtichBean implements Parcelable {

            private int stream;
            private int record_state;

            public int getStream() {
                return stream;
            }

            public void setStream(int stream) {
                this.stream = stream;
            }

            public int getRecord_state() {
                return record_state;
            }

            public void setRecord_state(int record_state) {
                this.record_state = record_state;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // stream is written before record_state, which is the order the constructor reads
                // them.
                dest.writeInt(this.stream);
                dest.writeInt(this.record_state);
            }

            public SwtichBean() {
            }

            protected SwtichBean(Parcel in) {
                this.stream = in.readInt();
                this.record_state = in.readInt();
            }

            public static final Creator<SwtichBean> CREATOR = new Creator<SwtichBean>() {
                @Override
                public SwtichBean createFromParcel(Parcel source) {
                    return new SwtichBean(source);
                }

                @Override
                public SwtichBean[] newArray(int size) {
                    return new SwtichBean[size];
                }
            };
        }
    }
}
