package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * api.ApiService, the mall's account money and payment: charge options, pay orders (Alipay,
 * WeChat, QR code) for a charge or a cart settlement, lebi and lefen records, exchanging lefen for
 * lebi, lefen transfers, withdraw info, red packets. (Withdrawing itself is UserRoutes'
 * withdraw/addWithdraw.)
 *
 * A pay order changes nothing until it is paid, and only a paid answer pays it: an Alipay order
 * when the app confirms it with Alipay's resultStatus 9000 (which the payment stand-in gives only
 * when a test set it paid). WeChat and QR orders have no payer on this machine and stay unpaid. A
 * paid charge adds its amount to the lebi and gives the red packet of the highest charge option it
 * reaches; a paid settlement becomes purchases through MallOrderRoutes.placeOrder (the rest of the
 * price, when the lebi is used, off the lebi).
 */
public class MallMoneyRoutes implements StubServer.Routes {

    private static final int PAGE_SIZE = 10;
    private static final String WECHAT_APP_ID = "wx5f1e0c1a2b3c4d5e";
    private static final String WECHAT_PARTNER_ID = "1900000109";

    /** An order waiting for its payment. */
    private static class PayOrder {
        String orderNo;
        State.User user;
        String channel;
        double amount;
        boolean settle;
        boolean useLebi;
        String packetId;
        boolean paid;
    }

    private final State mState;
    private final Map<String, PayOrder> mOrders = new HashMap<>();

    public MallMoneyRoutes(StubServer server) {
        mState = server.state();
        server.route(this, "pay/chargeRewards", "pay/qrPage", "pay/qrCode", "pay/aliCharge", "pay/aliSettle",
                "pay/aliConfirm", "pay/wxCharge", "pay/wxSettle", "pay/wxQuery",
                "account/lebiRecords", "account/lefenRecords", "account/exchangeRate", "account/exchange",
                "account/lefen", "account/transfer", "account/withdrawInfo", "account/packets");
    }

    @Override
    public Object handle(StubServer.Request req) throws Exception {
        if (req.path.equals("pay/chargeRewards")) {
            return StubServer.ok(chargeRewards());
        }
        if (req.path.equals("pay/qrPage")) {
            return qrPage(mOrders.get(req.text("orderNo")));
        }
        State.User user = req.user();
        if (user == null) {
            return StubServer.expired();
        }
        switch (req.path) {
            case "pay/qrCode":
            case "pay/aliCharge":
            case "pay/wxCharge":
            case "pay/aliSettle":
            case "pay/wxSettle":
                return newOrder(user, req);
            case "pay/aliConfirm":
                return aliConfirm(user, req);
            case "pay/wxQuery": {
                PayOrder order = mOrders.get(req.text("orderNo"));
                if (order == null || order.user != user) {
                    return StubServer.fail("订单不存在");
                }
                return order.paid ? StubServer.ok(null) : StubServer.fail("订单未支付");
            }
            case "account/lebiRecords":
                return records(user, req, user.lebiMoney, true);
            case "account/lefenRecords":
                return records(user, req, user.money, false);
            case "account/exchangeRate": {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("lebi", user.lebi);
                bean.put("integral", user.lefen);
                bean.put("shiftLebi", (int) Math.floor(user.lefen / lefenPerLebi()));
                bean.put("lebiRate", money().get("lebiRate").getAsDouble());
                return StubServer.ok(bean);
            }
            case "account/exchange":
                return exchange(user, req.intParam("lebi", 0));
            case "account/lefen":
                return StubServer.ok(String.valueOf(user.lefen));
            case "account/transfer":
                return transfer(user, req);
            case "account/withdrawInfo":
                return StubServer.ok(withdrawInfo(user));
            default: // account/packets
                return StubServer.ok(packets(user, req.param("targetValue")));
        }
    }

    private JsonObject money() {
        return mState.seed.getAsJsonObject("mallMoney");
    }

    /** bean.RewardBean list: charge targetValue yuan, get a red packet of reward yuan. */
    private List<Map<String, Object>> chargeRewards() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : money().getAsJsonArray("chargeRewards")) {
            JsonObject option = e.getAsJsonObject();
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("targetValue", option.get("targetValue").getAsInt());
            bean.put("reward", option.get("reward").getAsInt());
            bean.put("rewardValue", option.get("rewardValue").getAsString());
            bean.put("type", 0);
            list.add(bean);
        }
        return list;
    }

    // ---- pay orders ----

    private Object newOrder(State.User user, StubServer.Request req) throws Exception {
        PayOrder order = new PayOrder();
        order.user = user;
        order.channel = req.path.startsWith("pay/ali") ? "ali" : req.path.startsWith("pay/wx") ? "wx" : "qr";
        order.settle = req.path.endsWith("Settle");
        if (order.settle) {
            if (MallOrderRoutes.settlement(user).isEmpty()) {
                return StubServer.fail("没有待结算的商品");
            }
            order.packetId = req.param("packetId");
            order.useLebi = "true".equals(req.param("useLebi"));
            Object due = MallOrderRoutes.amountToPay(user, order.packetId, order.useLebi);
            if (due instanceof StubServer.Result) {
                return due;
            }
            order.amount = (Integer) due;
            if (order.amount <= 0) {
                return StubServer.fail("乐币足够支付，无需另外付款");
            }
        } else {
            try {
                order.amount = Double.parseDouble(req.text("amount").trim());
            } catch (NumberFormatException e) {
                return StubServer.fail("充值金额格式不正确");
            }
            if (order.amount <= 0) {
                return StubServer.fail("充值金额必须大于0");
            }
        }
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + mState.nextId();
        mOrders.put(order.orderNo, order);
        String subject = order.settle ? "商城订单" : "乐币充值";
        String amount = String.format(Locale.US, "%.2f", order.amount);
        if (order.channel.equals("ali")) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("orderNo", order.orderNo);
            // This stub's order string has only the order number, amount and subject, unsigned,
            // unlike the signed Alipay app-pay order string with app_id, method and biz_content
            // that the Alipay SDK expects.
            bean.put("orderInfo", "out_trade_no=" + order.orderNo + "&total_amount=" + amount + "&subject=" + subject);
            return StubServer.ok(bean);
        }
        if (order.channel.equals("qr")) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("order_num", order.orderNo);
            bean.put("qr_code", req.baseUrl() + "pay/qrPage?orderNo=" + order.orderNo);
            return StubServer.ok(bean);
        }
        // com.tencent.mm.opensdk.modelpay.PayReq, extData carrying the order number
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("appId", WECHAT_APP_ID);
        pay.put("partnerId", WECHAT_PARTNER_ID);
        pay.put("prepayId", "wx" + order.orderNo);
        pay.put("packageValue", "Sign=WXPay");
        pay.put("nonceStr", Long.toHexString(order.orderNo.hashCode() & 0xffffffffL));
        pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // This stub's sign is the uppercase MD5 of the map's toString, with no merchant key,
        // unlike WeChat Pay, which signs the fields sorted by name as key=value pairs with the
        // merchant API key appended.
        pay.put("sign", md5(pay.toString()));
        pay.put("extData", order.orderNo);
        return StubServer.ok(pay);
    }

    private Object aliConfirm(State.User user, StubServer.Request req) {
        PayOrder order = mOrders.get(req.text("orderNo"));
        if (order == null || order.user != user || !order.channel.equals("ali")) {
            return StubServer.fail("订单不存在");
        }
        if (order.paid) {
            return StubServer.fail("订单已支付");
        }
        if (!"9000".equals(req.text("resultStatus"))) {
            return StubServer.fail("订单未支付");
        }
        order.paid = true;
        if (order.settle) {
            Object placed = MallOrderRoutes.placeOrder(mState, user, order.packetId, order.useLebi, (int) order.amount);
            if (((StubServer.Result) placed).code != 1) {
                // paid, but the settlement can't be bought any more: the payment stays as lebi
                mState.addLebi(user, 0, order.amount, "支付宝付款转入");
                return StubServer.fail(((StubServer.Result) placed).msg + "，付款已转入乐币");
            }
            return placed;
        }
        mState.addLebi(user, 0, order.amount, "支付宝充值");
        JsonObject best = null;
        for (JsonElement e : money().getAsJsonArray("chargeRewards")) {
            if (order.amount >= e.getAsJsonObject().get("targetValue").getAsInt()) {
                best = e.getAsJsonObject();
            }
        }
        if (best != null) {
            State.Packet packet = new State.Packet();
            packet.id = mState.nextId();
            packet.userId = user.id;
            packet.title = "充值" + best.get("targetValue").getAsInt() + "元赠送红包";
            packet.reward = best.get("reward").getAsInt();
            packet.targetValue = best.get("packetTarget").getAsInt();
            packet.addTime = System.currentTimeMillis();
            packet.deadline = packet.addTime + money().get("packetDays").getAsInt() * 24 * 3600 * 1000L;
            user.packets.add(packet);
        }
        return StubServer.ok(null);
    }

    /** The page the QR pay link opens: the order waiting to be paid, with the QR image the payer scans. */
    private Object qrPage(PayOrder order) throws Exception {
        String body = order == null ? "<p>订单不存在</p>"
                : "<p>订单号：" + order.orderNo + "</p><p>金额：" + String.format(Locale.US, "%.2f", order.amount)
                + "元</p><p>" + (order.paid ? "已支付" : "请扫码支付") + "</p>"
                + "<img alt=\"付款二维码\" src=\"data:image/png;base64," + qrPng(order.orderNo) + "\">";
        return new StubServer.Reply("text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes("UTF-8"));
    }

    /** A QR code of text as a base64 PNG, drawn with zxing. */
    private static String qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032X", new BigInteger(1, digest));
    }

    // ---- balances ----

    /**
     * One page of records between startTime and endTime (yyyy-MM-dd..., both days included), with
     * the balances in account; lebi records also carry inAmount/outAmount.
     */
    private Object records(State.User user, StubServer.Request req, List<State.Money> all, boolean lebi)
            throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String start = req.text("startTime");
        String end = req.text("endTime");
        long from = start.length() < 10 ? Long.MIN_VALUE : day.parse(start.substring(0, 10)).getTime();
        long to = end.length() < 10 ? Long.MAX_VALUE : day.parse(end.substring(0, 10)).getTime() + 24 * 3600 * 1000L;
        List<Object> list = new ArrayList<>();
        for (State.Money money : all) {
            if (money.createTime < from || money.createTime >= to) {
                continue;
            }
            if (!lebi) {
                list.add(money);
                continue;
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("usableSum", money.usableSum);
            record.put("type", money.type);
            record.put("inAmount", money.type == 0 ? money.integral : 0);
            record.put("outAmount", money.type == 0 ? 0 : money.integral);
            record.put("integral", money.integral);
            record.put("logDesc", money.logDesc);
            record.put("createTime", money.createTime);
            record.put("userId", money.userId);
            list.add(record);
        }
        StubServer.Result result = StubServer.ok(StubServer.page(list, req.pageNo(), PAGE_SIZE));
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("usableSum", String.format(Locale.US, "%.2f", user.lebi));
        account.put("integral", user.lefen);
        result.account = account;
        return result;
    }

    /** Lefen one lebi costs, to three decimals (as the exchange screen shows it). */
    private double lefenPerLebi() {
        return Math.round(1000 / money().get("lebiRate").getAsDouble()) / 1000.0;
    }

    private Object exchange(State.User user, int lebi) {
        if (lebi <= 0) {
            return StubServer.fail("请输入要兑换的乐币数量");
        }
        double cost = Math.ceil(lebi * lefenPerLebi());
        if (cost > user.lefen) {
            return StubServer.fail("乐分不足");
        }
        mState.addMoney(user, 1, cost, "兑换" + lebi + "乐币");
        mState.addLebi(user, 0, lebi, "乐分兑换");
        return StubServer.ok(null);
    }

    private Object transfer(State.User user, StubServer.Request req) {
        int lefen = req.intParam("lefen", 0);
        State.User receiver = mState.user(req.text("phone"));
        if (!user.password.equals(req.text("passWord"))) {
            return StubServer.fail("密码错误");
        }
        if (receiver == null) {
            return StubServer.fail("收款人未注册");
        }
        if (receiver == user) {
            return StubServer.fail("不能转账给自己");
        }
        if (lefen <= 0) {
            return StubServer.fail("请输入要转账的乐分");
        }
        if (lefen > user.lefen) {
            return StubServer.fail("乐分不足");
        }
        mState.addMoney(user, 1, lefen, "转账给" + receiver.phone);
        mState.addMoney(receiver, 0, lefen, "收到" + user.phone + "的转账");
        mState.message(receiver, "收到乐分转账", user.phone + "转给您" + lefen + "乐分。");
        return StubServer.ok(null);
    }

    /**
     * bean.WithdrawInfo: lefenRate is yuan a lefen, shiftRMB the whole yuan the lefen is worth, flag
     * true while the month's free withdrawal is unused.
     */
    private Map<String, Object> withdrawInfo(State.User user) {
        double lefenRate = mState.number("lefenRate");
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        boolean withdrawn = false;
        for (State.Money money : user.money) {
            withdrawn |= money.type == 1 && money.logDesc.startsWith("提现") && money.createTime >= month.getTimeInMillis();
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("lebi", user.lebi);
        bean.put("integral", user.lefen);
        bean.put("lefenRate", 1 / lefenRate);
        bean.put("shiftRMB", Math.floor(user.lefen / lefenRate));
        bean.put("flag", !withdrawn);
        bean.put("zfb", user.zfb);
        bean.put("realName", user.realName);
        return bean;
    }

    /**
     * bean.PacketInfo list, newest first; state 0 usable, else the packet's own state (1 used), 2
     * expired, 3 under targetValue (when given).
     */
    private List<Map<String, Object>> packets(State.User user, String targetValue) {
        long now = System.currentTimeMillis();
        Double target = targetValue == null ? null : Double.valueOf(targetValue);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = user.packets.size() - 1; i >= 0; i--) {
            State.Packet packet = user.packets.get(i);
            int state = packet.state != 0 ? packet.state : packet.deadline < now ? 2 : 0;
            if (state == 0 && target != null && packet.targetValue > target) {
                state = 3;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", packet.id);
            bean.put("title", packet.title);
            bean.put("reward", packet.reward);
            bean.put("targetValue", packet.targetValue);
            bean.put("deadline", packet.deadline);
            bean.put("addTime", packet.addTime);
            bean.put("taskType", packet.taskType);
            bean.put("state", state);
            bean.put("userId", packet.userId);
            list.add(bean);
        }
        return list;
    }
}
