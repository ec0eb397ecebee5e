// Stand-in for the cloud door-lock service (the real one commands the locks, so it is not rebuilt).
// It answers the methods PasswordIssController calls on 127.0.0.1:18081, checking the appId and
// sign headers and decrypting the AES body, keeps each lock's users in memory, and publishes the
// lock's events to the MQTT topic the program subscribes to (remoteOpen, and POST /event for any
// event: {"luid", "protocol": "2"|"3", "messageType"}), so a test or a person can act as the lock.
const http = require('http');
const crypto = require('crypto');
const { execFile } = require('child_process');

const PORT = 18081;
const APP_ID = 'apartment-app';
const APP_SECRET = 'apartment-secret';
const TOPIC = 'apartment/lock';
// keys of the pushed messages, as PushCallback passes them: sign secret and AES key of data
const PUSH_SIGN_SECRET = 'YOUR_APP_KEY';
const PUSH_AES_KEY = 'YOUR_APP_SECRET';

const md5 = (text) => crypto.createHash('md5').update(text, 'utf8').digest('hex');
const aes = (key, mode) => (mode === 'encrypt' ? crypto.createCipheriv : crypto.createDecipheriv)(
  'aes-128-ecb', crypto.createHash('md5').update(key, 'utf8').digest(), null);
const encrypt = (text, key) => { const c = aes(key, 'encrypt'); return Buffer.concat([c.update(text, 'utf8'), c.final()]).toString('base64'); };
const decrypt = (text, key) => { const d = aes(key, 'decrypt'); return Buffer.concat([d.update(text, 'base64'), d.final()]).toString('utf8'); };

const locks = new Map(); // luid -> { battery, state, users: Map(id -> user) }
let nextUserId = 1;
const lock = (luid) => {
  if (!locks.has(luid)) locks.set(luid, { battery: '100', state: '在线', users: new Map() });
  return locks.get(luid);
};

function publish(luid, protocol, messageType) {
  const data = JSON.stringify(JSON.stringify({ luid, messageType: String(messageType), messageTime: String(Date.now()), result: '1' }));
  const message = { protocol: String(protocol), pv: '1.0', t: String(Date.now()), data: encrypt(data, PUSH_AES_KEY) };
  message.sign = md5(`data=${message.data}||protocol=${message.protocol}||pv=${message.pv}||t=${message.t}||${PUSH_SIGN_SECRET}`);
  execFile('mosquitto_pub', ['-h', '127.0.0.1', '-p', '1883', '-q', '1', '-t', TOPIC, '-m', JSON.stringify(message)],
    (err) => err && console.error('publish failed', err.message));
}

function addUser(content, user) {
  const id = String(nextUserId++);
  lock(content.luid).users.set(id, { ...user, startTime: content.startTime, endTime: content.endTime });
  return id;
}

const methods = {
  getDeviceInfo: (c) => { const l = lock(c.luid); return { luid: c.luid, battery: l.battery, state: l.state }; },
  addPassword: (c) => {
    const users = [...lock(c.luid).users.values()];
    let password = c.password ? decrypt(c.password, c.luid) : null;
    if (password && users.some((u) => u.password === password)) throw new Error('密码已存在');
    while (!password || users.some((u) => u.password === password)) password = String(crypto.randomInt(100000, 1000000));
    return { id: addUser(c, { password }), temporaryPassword: encrypt(password, c.luid) };
  },
  addCardInfo: (c) => ({ id: addUser(c, { card: c.card, cardType: c.cardType }) }),
  addFingerprintData: (c) => ({ id: addUser(c, { fingerprintData: c.fingerprintData }) }),
  deleteLockUser: (c) => {
    if (!lock(c.luid).users.delete(String(c.id))) throw new Error('用户不存在');
    return {};
  },
  remoteOpen: (c) => { lock(c.luid); publish(c.luid, '2', '2'); return {}; },
};

const answer = (res, body) => { res.writeHead(200, { 'Content-Type': 'application/json' }); res.end(JSON.stringify(body)); };

http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    const name = req.url.replace(/^\/+/, '').split('?')[0];
    try {
      if (name === 'event') {
        const e = JSON.parse(body);
        publish(e.luid, e.protocol || '2', e.messageType || '1');
        return answer(res, { code: 0, msg: 'ok' });
      }
      if (req.headers.appid !== APP_ID || req.headers.sign !== md5(APP_ID + APP_SECRET)) {
        return answer(res, { code: 401, msg: '签名错误' });
      }
      if (!methods[name]) return answer(res, { code: 404, msg: '方法不存在' });
      const content = JSON.parse(decrypt(body, APP_SECRET));
      answer(res, { code: 0, msg: 'ok', data: methods[name](content) });
    } catch (e) {
      answer(res, { code: 500, msg: e.message });
    }
  });
}).listen(PORT, '127.0.0.1', () => console.log(`lock service stand-in on ${PORT}`));
