// Stand-in for WeChat's login and payment services (WeChat's sign-in and billing are not rebuilt).
// Login: GET /sns/jscode2session?appid&secret&js_code&grant_type answers an openid derived from the
// code ("o" + md5(code)), or WeChat's errcode for an empty code or a wrong appid/secret.
// Payment (WeChat Pay v2 form: flat XML, signed HMAC-SHA256 with the API key over the sorted fields):
// POST /pay/unifiedorder answers a prepay_id but never pays: /pay/orderquery answers NOTPAY and no
// notification is ever sent; POST /secapi/pay/refund answers the refund accepted. Only a test (or a
// person) acts as WeChat and posts signed notifications to the program's /returnPay and /returnRefund.
const http = require('http');
const crypto = require('crypto');

const PORT = 18083;
const APP_ID = 'wx0apartment0app';
const SECRET = 'apartment-wx-secret';
const MCH_ID = '1900000109';
const API_KEY = 'apartmentWxApiKey0123456789abcde';

const md5 = (text) => crypto.createHash('md5').update(text, 'utf8').digest('hex');
const sign = (fields) => crypto.createHmac('sha256', API_KEY).update(Object.keys(fields).sort()
  .filter((k) => k !== 'sign' && fields[k] !== '').map((k) => `${k}=${fields[k]}`).join('&') + `&key=${API_KEY}`, 'utf8')
  .digest('hex').toUpperCase();
const fromXml = (xml) => Object.fromEntries([...xml.matchAll(/<(\w+)>(?:<!\[CDATA\[([\s\S]*?)\]\]>|([^<]*))<\/\1>/g)]
  .filter((m) => m[1] !== 'xml').map((m) => [m[1], m[2] ?? m[3]]));
const toXml = (fields) => `<xml>${Object.entries(fields).map(([k, v]) => `<${k}><![CDATA[${v}]]></${k}>`).join('')}</xml>`;
const nonce = () => crypto.randomBytes(16).toString('hex');

const orders = new Map(); // out_trade_no -> { total_fee, prepay_id }

function pay(path, req) {
  if (req.appid !== APP_ID || req.mch_id !== MCH_ID) return { return_code: 'FAIL', return_msg: 'appid和mch_id不匹配' };
  if (!req.sign || req.sign !== sign(req)) return { return_code: 'FAIL', return_msg: '签名错误' };
  const answer = { return_code: 'SUCCESS', return_msg: 'OK', appid: APP_ID, mch_id: MCH_ID, nonce_str: nonce(), result_code: 'SUCCESS' };
  const missing = (...names) => names.find((n) => !req[n]);
  let lack;
  if (path === '/pay/unifiedorder') {
    if ((lack = missing('out_trade_no', 'total_fee', 'body', 'openid'))) return { return_code: 'FAIL', return_msg: `缺少参数${lack}` };
    const order = orders.get(req.out_trade_no) || { total_fee: req.total_fee, prepay_id: `wx${Date.now()}${nonce().slice(0, 8)}` };
    orders.set(req.out_trade_no, order);
    Object.assign(answer, { trade_type: 'JSAPI', prepay_id: order.prepay_id });
  } else if (path === '/pay/orderquery') {
    if (!orders.has(req.out_trade_no)) Object.assign(answer, { result_code: 'FAIL', err_code: 'ORDERNOTEXIST' });
    else Object.assign(answer, { out_trade_no: req.out_trade_no, trade_state: 'NOTPAY' });
  } else {
    if ((lack = missing('out_trade_no', 'out_refund_no', 'total_fee', 'refund_fee'))) return { return_code: 'FAIL', return_msg: `缺少参数${lack}` };
    Object.assign(answer, { out_trade_no: req.out_trade_no, out_refund_no: req.out_refund_no,
      refund_id: `50${Date.now()}`, refund_fee: req.refund_fee, total_fee: req.total_fee });
  }
  answer.sign = sign(answer);
  return answer;
}

http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    const url = new URL(req.url, `http://127.0.0.1:${PORT}`);
    if (req.method === 'GET' && url.pathname === '/sns/jscode2session') {
      const q = Object.fromEntries(url.searchParams);
      let answer;
      if (q.appid !== APP_ID) answer = { errcode: 40013, errmsg: 'invalid appid' };
      else if (q.secret !== SECRET) answer = { errcode: 40125, errmsg: 'invalid appsecret' };
      else if (!q.js_code) answer = { errcode: 40029, errmsg: 'invalid code' };
      else answer = { openid: `o${md5(q.js_code).slice(0, 27)}`, session_key: md5(`session${q.js_code}`) };
      res.writeHead(200, { 'Content-Type': 'application/json' });
      return res.end(JSON.stringify(answer));
    }
    if (req.method === 'POST' && ['/pay/unifiedorder', '/pay/orderquery', '/secapi/pay/refund'].includes(url.pathname)) {
      res.writeHead(200, { 'Content-Type': 'text/xml' });
      return res.end(toXml(pay(url.pathname, fromXml(body))));
    }
    res.writeHead(404, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify({ errcode: -1, errmsg: 'not found' }));
  });
}).listen(PORT, '127.0.0.1', () => console.log(`wechat stand-in on 127.0.0.1:${PORT}`));
